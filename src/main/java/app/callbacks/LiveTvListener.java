/*
 * One listener object serves several LiveTvActivity callbacks: category selection, category list
 * taps, order changes, channel clicks, refresh and an activity result. The mode only affects
 * onCategorySelected; the other methods act the same in every mode. Channel clicks copy the
 * screen's channel list into static AdsConfig state before starting the live player.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import config.AdsConfig;
import app.dialogs.OrderChangeListener;
import app.dialogs.Refreshable;
import app.listeners.ItemClickListener;
import app.lists.CategorySelectListener;
import app.lists.ChannelClickListener;
import androidx.activity.result.ActivityResult;
import app.results.PermissionCallback;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.LiveTvActivity;

public final class LiveTvListener implements CategorySelectListener, ChannelClickListener, Refreshable, PermissionCallback, ItemClickListener, OrderChangeListener {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvListener(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(int position) {
        switch (mode) {
            // Mode 0 routes the selection through the interstitial ad helper with the position;
            // other modes select directly.
            case 0 -> activity.adsHelper.showInterAd(position);
            default -> {
                // Selecting the category already shown is skipped, e.g. tapping position 3 while
                // selectedCategory is 3 does nothing.
                if (this.activity.selectedCategory != position) {
                    activity.selectCategory(position);
                }
            }
        }
    }

    /**
     * A tap on a category row of the category list chooses that category.
     */
    @Override
    public void onItemClick(int position) {
        onCategorySelected(position);
    }

    @Override
    public void onOrderChanged() {
        // Reselects the current category without the equality check, so it is applied again after
        // an order change.
        activity.selectCategory(activity.selectedCategory);
    }

    @Override
    public void onPermissionResult(Object data) {
        // The cast assumes this callback always gets an ActivityResult, and any other type
        // throws. The screen is recreated only for RESULT_OK with data attached.
        ActivityResult activityResultData = (ActivityResult) data;
        if ( activityResultData.getResultCode() == Activity.RESULT_OK) {
            if (activityResultData.getData() != null) {
                activity.recreate();
            }
        }
    }

    @Override
    public void onChannelClick(int position) {
        // AdsConfig.channels is static and shared; it is cleared and refilled from the activity's
        // list on each click, with currentIndex set to the tapped position.
        AdsConfig.currentIndex = position;
        if (!AdsConfig.channels.isEmpty()) {
            AdsConfig.channels.clear();
        }
        AdsConfig.channels.addAll(activity.channels);

        Intent liveIntent = new Intent(activity, ExoPlayerLiveActivity.class);
        liveIntent.putExtra("pageType", activity.pageType);
        liveIntent.putExtra("cat_id", activity.categoryId);
        liveIntent.putExtra("isPage", activity.filterType);
        liveIntent.putExtra("enable_live_paging", true);
        activity.startActivity(liveIntent);
    }

    @Override
    public void refresh() {
        activity.loadChannels();
    }
}
