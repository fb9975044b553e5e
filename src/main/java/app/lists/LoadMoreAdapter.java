/*
 * Shows a single row only while visible is true. At bind time the row reads dimmed, loadedCount
 * and totalCount, so callers set those fields before the row is bound again. The inflater is built
 * once from the activity. The button's click goes to LoadMoreClickListener with this adapter and
 * code 19.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import store.cood.istar.R;

/**
 * Adapter with at most one row: a "load more" button together with
 * the count of loaded and total items.
 */
public final class LoadMoreAdapter extends e5.i0_2 {

    public final LayoutInflater inflater;
    public final View.OnClickListener clickListener;

    /**
     * Public, mutable fields with no setters; nothing in this class reacts when they are assigned,
     * and they are read only during binding.
     */
    public int loadedCount;
    public int totalCount;
    public boolean visible;
    public boolean dimmed;

    public LoadMoreAdapter(androidx.nemosofts.BaseActivity activity, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(activity);
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports type 1001, so onCreateViewHolder always inflates row_load_more
        // whatever viewType it gets.
        return 1001;
    }

    @Override
    public final e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_load_more, parent, false);
        return new LoadMoreViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(e5.g1_2 holder, int position) {
        LoadMoreViewHolder vh = (LoadMoreViewHolder) holder;
        // A dimmed button is drawn at 0.6 alpha; otherwise it is fully opaque.
        vh.loadMoreButton.setAlpha(dimmed ? 0.6f : 1.0f);
        vh.loadMoreButton.setOnClickListener(new androidx.nemosofts.material.LoadMoreClickListener(this, 19));
        // The counts fill load_more_count as format arguments; for example, 40 and 120 are passed
        // in that order.
        vh.countText.setText(vh.a_4.getContext().getString(
                R.string.load_more_count, loadedCount, totalCount));
    }
}
