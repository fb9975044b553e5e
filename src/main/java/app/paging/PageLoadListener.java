package app.paging;

import java.util.ArrayList;

import app.callbacks.ActionRunnable;
import app.listeners.ListListener;
import config.AdsConfig;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Listener of one page of the live player's channel list (type 23): the page is added to the
 * channel list, the next page number moves on, and a short or empty page (20 channels make a
 * page) ends the paging. The continuation runs afterwards in every case.
 */
public final class PageLoadListener implements ListListener {

    public final ExoPlayerLiveActivity activity;
    public final ActionRunnable onDone;
    public final int type;
    public final boolean replace;

    public PageLoadListener(ExoPlayerLiveActivity activity, ActionRunnable onDone, int type, boolean replace) {
        this.activity = activity;
        this.onDone = onDone;
        this.type = type;
        this.replace = replace;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onListLoaded(ArrayList list, String status) {
        activity.isLoadingPage = false;
        if (activity.isFinishing()) {
            return;
        }
        if ("1".equals(status) && !list.isEmpty()) {
            if (replace) {
                AdsConfig.channels.clear();
            }
            AdsConfig.channels.addAll(list);
            activity.nextPage++;
            activity.isLastPage = list.size() < 20 || (activity.totalCount > 0 && AdsConfig.channels.size() >= activity.totalCount);
            if (activity.channelAdapter != null) {
                activity.channelAdapter.notifyDataSetChanged();
            }
        } else {
            activity.isLastPage = true;
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
