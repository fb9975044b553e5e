package app.callbacks;

import android.content.Context;

import java.util.ArrayList;

import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.QueryTask;
import lantevik.welmetro.utils.helper.SessionPrefs;
import version.ComponentHolder;

/**
 * Deferred steps of the series list, chosen by mode: 2 loads the categories once the screen is
 * laid out, 0 restarts paging for a newly selected category, 1 loads the first page once the
 * category is open (after any PIN).
 */
public final class SeriesLoadRunnable implements Runnable {

    public final SeriesActivity activity;
    public final int mode;

    public SeriesLoadRunnable(SeriesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (mode) {
            case 0 -> {
                activity.page = 1;
                activity.endReached = false;
                activity.loading = false;
                activity.adapterInitialized = false;
                // The load-more total is the category's size, counted for plain categories only.
                ArrayList ids = new ArrayList<>();
                if (activity.contentType == 0 && activity.categoryId != null && !activity.categoryId.isEmpty()) {
                    try {
                        new ConnectivityHelper(activity, 0).execute(new QueryTask(2, activity.categoryId, ids));
                    } catch (Exception ignored) {
                        // the count stays at what was collected
                    }
                }
                activity.totalCount = ids.size();
                activity.openCategory();
            }
            case 1 -> activity.startLoading();
            default -> {
                // The categories come from the synced catalogue, narrowed by the chosen filter.
                ComponentHolder listener = new ComponentHolder(activity, 28);
                listener.onStart();
                ArrayList list = new ArrayList<>();
                String status = "1";
                try {
                    list.addAll(new ConnectivityHelper(activity, 0).loadList("json_series_cat",
                            new SessionPrefs((Context) activity).getPref("filter_series")));
                } catch (Exception e) {
                    status = "0";
                }
                listener.onEnd(list, status);
            }
        }
    }
}
