package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lists.SelectableListAdapter;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Scroll listener of the live player's channel list: near its end (five rows left) the next page
 * of channels is loaded.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final ExoPlayerLiveActivity activity;
    public final LinearLayoutManager layoutManager;
    public final SelectableListAdapter adapter;

    public ScrollListener(ExoPlayerLiveActivity activity, LinearLayoutManager layoutManager, SelectableListAdapter adapter) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 5) {
            activity.loadPageThen(null);
        }
    }
}
