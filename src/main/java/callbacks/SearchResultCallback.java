package callbacks;

import android.view.View;

import androidx.nemosofts.material.Toasty;

import handlers.SearchItemClickListener;
import app.lists.ChannelListAdapter;
import app.lists.ContentAdapter;
import app.lists.OnCardSelectListener;
import lantevik.welmetro.activity.SearchActivity;
import listeners.CategoryLoadListener;

import java.util.ArrayList;

import store.cood.istar.R;

/**
 * Result listener of the search screen's live (mode 1) and series (mode 0) searches. It shows
 * the loading state, then the results grid, whose taps SearchItemClickListener handles by mode.
 */
public final class SearchResultCallback implements CategoryLoadListener {

    public final SearchActivity activity;
    public final int mode;

    public SearchResultCallback(SearchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.emptyContainer.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onEnd(ArrayList list, String resultCode) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if ("1".equals(resultCode) && !list.isEmpty()) {
            // Live channels (mode 1) show as channel cards, series as poster cards.
            SearchItemClickListener listener = new SearchItemClickListener(activity, list, mode);
            activity.recyclerView.setAdapter(mode == 1 ? new ChannelListAdapter(activity, list, listener)
                    : new ContentAdapter(activity, list, (OnCardSelectListener) listener));
            activity.updateEmptyState(Boolean.FALSE);
        } else {
            Toasty.makeText(activity, activity.getString(R.string.err_no_data_found), 0);
            activity.updateEmptyState(Boolean.TRUE);
        }
    }
}
