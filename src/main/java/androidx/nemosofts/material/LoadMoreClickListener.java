package androidx.nemosofts.material;

import android.view.View;

import app.lists.LoadMoreAdapter;

/**
 * Click listener of the load-more row (case 19): hands the click to the listener the screen gave
 * its LoadMoreAdapter.
 */
public final class LoadMoreClickListener implements View.OnClickListener {

    public final LoadMoreAdapter adapter;
    public final int kind;

    public LoadMoreClickListener(LoadMoreAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onClick(v);
    }
}
