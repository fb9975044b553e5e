/*
 * Handles row clicks for several adapters, with the mode deciding the adapter type and the action.
 * Mode 0 finds a catch-up stream's index and shows an interstitial ad for it. Mode 1 plays an EPG
 * channel. Modes 2 and 3 match a menu title against localized strings and run the matching action.
 * Mode 4 plays a local video. Any other mode picks a float option in a dialog. Each mode casts
 * owner to a fixed adapter type, so a mode paired with the wrong adapter fails with a
 * ClassCastException.
 */
package app.lists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callbacks.CatchUpItemClickListener;
import app.callbacks.LocalStorageCallbacks;
import app.callbacks.MultiEventHandler;
import app.callbacks.SettingMenuRunnable;
import app.dialogs.DialogHelper;
import app.dispatch.DispatchRunnable;

import listeners.AdapterCallback;

import models.MenuItem;
import app.models.StreamItem;
import model.VideoItem;

import navigation.MenuActionRunnable;

import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.LocalStorageActivity;
import lantevik.welmetro.activity.SettingActivity;

import store.cood.istar.R;

import version.DispatchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;
    public final int position;

    public MenuClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        owner = adapter;
        this.position = position;
    }

    public MenuClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, MenuItem item, int position, int mode) {
        this.mode = mode;
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when no matching item is found in modes 0 and 4.
        int index = -1;
        switch (mode) {
            case 0 -> {
                final MixedAdapter adapter = (MixedAdapter) owner;
                final CatchUpItemClickListener listener = (CatchUpItemClickListener) adapter.host;
                // The item is found by streamId, and its index in the list held by adapter.context
                // is what gets passed on; if items shows [B] and that list holds [A, B], the index
                // is 1.
                String targetStreamId = ((StreamItem) ((List) adapter.items).get(position)).streamId;

                List sourceList = (List) adapter.context;
                for (int i = 0; i < sourceList.size(); i++) {
                    if (targetStreamId.equals(((StreamItem) sourceList.get(i)).streamId)) {
                        index = i;
                        break;
                    }
                }

                // If no stream id matches, -1 is passed.
                listener.activity.adsHelper.showInterAd(index);
            }
            case 1 -> {
                EPGOneActivity epgActivity = (EPGOneActivity) ((EpgTimelineAdapter) owner).listener.target;

                final int currentIndex = position;
                final int defaultValue = EPGOneActivity.NONE;
                // position is the EPG row, so the tapped channel plays no matter which programme
                // tile was clicked.
                epgActivity.playChannel(currentIndex, false);
            }
            case 2 -> {
                final int currentIndex = position;
                AdapterCallback callback = (AdapterCallback) ((HomeListAdapter) owner).listener;
                Activity activityRef = (Activity) callback.host;
                ArrayList menuItems = (ArrayList) callback.items;
                MultiEventHandler interstitialAdListener = (MultiEventHandler) callback.handler;

                // Actions are matched on the item's title against localized resource strings; a
                // title with no match does nothing, and a null title also skips closing the
                // dialog.
                String key = ((MenuItem) menuItems.get(currentIndex)).title;
                if (key != null) {
                    DialogHelper.dismissDialog();
                    // The map is rebuilt on every click; if two resources held the same text, the
                    // later put would win.
                    HashMap<String, Runnable> handlers = new HashMap<>();
                    handlers.put(activityRef.getResources().getString(R.string.profile), new MenuActionRunnable(activityRef, 1));
                    handlers.put(activityRef.getResources().getString(R.string.logout), new MenuActionRunnable(activityRef, 2));
                    handlers.put(activityRef.getResources().getString(R.string.settings), new MenuActionRunnable(activityRef, 3));
                    handlers.put(activityRef.getResources().getString(R.string.download), new MenuActionRunnable(activityRef, 4));
                    handlers.put(activityRef.getResources().getString(R.string.menu_live_with_epg), new MenuActionRunnable(activityRef, 5));
                    handlers.put(activityRef.getResources().getString(R.string.menu_catch_up), new MenuActionRunnable(activityRef, 6));
                    handlers.put(activityRef.getResources().getString(R.string.menu_multiple_screen), new MenuActionRunnable(activityRef, 7));
                    // Reload data is the one entry that goes through DispatchRunnable, with the
                    // interstitial ad handler passed along.
                    handlers.put(activityRef.getResources().getString(R.string.reload_data), new DispatchRunnable(28, activityRef, interstitialAdListener));

                    Runnable action = handlers.get(key);
                    if (action != null) {
                        action.run();
                    }
                }
            }
            case 3 -> {
                final int currentIndex = position;
                // Here the adapter's listener is a DispatchTask whose target is SettingActivity
                // and whose payload is the menu list.
                DispatchTask callback = (DispatchTask) ((HomeListAdapter) owner).listener;
                SettingActivity activityRef = (SettingActivity) callback.target;

                ArrayList menuItems = (ArrayList) callback.payload;
                int actionMode = SettingActivity.defaultValue;
                String optionKey = ((MenuItem) menuItems.get(currentIndex)).title;

                // Same title-to-action matching as mode 2, but with SettingMenuRunnable codes and
                // without closing any dialog first.
                if (optionKey != null) {
                    HashMap<String, Runnable> actions = new HashMap<>();
                    actions.put(activityRef.getResources().getString(R.string.wifi_setting), new SettingMenuRunnable(activityRef, 12));
                    actions.put(activityRef.getResources().getString(R.string.stream_format), new SettingMenuRunnable(activityRef, 3));
                    actions.put(activityRef.getResources().getString(R.string.notifications), new SettingMenuRunnable(activityRef, 4));
                    actions.put(activityRef.getResources().getString(R.string.post_notification), new SettingMenuRunnable(activityRef, 5));
                    actions.put(activityRef.getResources().getString(R.string.clear_data), new SettingMenuRunnable(activityRef, 6));
                    actions.put(activityRef.getResources().getString(R.string.parental_control), new SettingMenuRunnable(activityRef, 7));
                    actions.put(activityRef.getResources().getString(R.string.profile), new SettingMenuRunnable(activityRef, 8));
                    actions.put(activityRef.getResources().getString(R.string.speed_test), new SettingMenuRunnable(activityRef, 9));
                    actions.put(activityRef.getResources().getString(R.string.multiple_screen), new SettingMenuRunnable(activityRef, 10));
                    actions.put(activityRef.getResources().getString(R.string.automation), new SettingMenuRunnable(activityRef, 11));
                    actions.put(activityRef.getResources().getString(R.string.time_format), new SettingMenuRunnable(activityRef, 13));
                    actions.put(activityRef.getResources().getString(R.string.player_setting), new SettingMenuRunnable(activityRef, 14));
                    actions.put(activityRef.getResources().getString(R.string.download_setting), new SettingMenuRunnable(activityRef, 15));
                    actions.put(activityRef.getResources().getString(R.string.feedback), new SettingMenuRunnable(activityRef, 16));
                    actions.put(activityRef.getResources().getString(R.string.general_setting), new SettingMenuRunnable(activityRef, 17));
                    actions.put(activityRef.getResources().getString(R.string.ui), new SettingMenuRunnable(activityRef, 18));
                    actions.put(activityRef.getResources().getString(R.string.privacy_policy), new SettingMenuRunnable(activityRef, 0));
                    actions.put(activityRef.getResources().getString(R.string.terms_and_conditions), new SettingMenuRunnable(activityRef, 1));
                    actions.put(activityRef.getResources().getString(R.string.about), new SettingMenuRunnable(activityRef, 2));

                    Runnable action = actions.get(optionKey);
                    if (action != null) {
                        action.run();
                    }
                }
            }
            // An arrow switch matches by value, so this default coming before case 4 does not stop
            // mode 4 from reaching its own branch.
            default -> {
                MultiModeAdapter adapter = (MultiModeAdapter) owner;
                int pos = position;
                n4.r_2 dialogReference = (n4.r_2) adapter.context;

                // Tapping the row that is already selected leaves the value as it is; any other
                // row passes its float option on, and the dialog is dismissed in both cases.
                if (pos != adapter.selectedPosition) {
                    float newValue = ((float[]) adapter.options)[pos];
                    n4.r_2.b(dialogReference, newValue);
                }
                dialogReference.J.dismiss();
            }
            case 4 -> {
                DeviceAdapter deviceAdapter = (DeviceAdapter) owner;
                LocalStorageCallbacks callbacks = (LocalStorageCallbacks) deviceAdapter.callback;
                // The video is matched by url in allItems, and the index found there is then used
                // to read activity.filteredVideos.
                String videoUrl = ((VideoItem) deviceAdapter.items.get(position)).url;

                List allVideos = (List) deviceAdapter.allItems;
                for (int i = 0; i < allVideos.size(); i++) {
                    if (videoUrl.equals(((VideoItem) allVideos.get(i)).url)) {
                        index = i;
                        break;
                    }
                }

                LocalStorageActivity activity = callbacks.activity;
                VideoItem video = (VideoItem) activity.filteredVideos.get(index);
                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                // The "local" player type with a name and url is what ExoPlayerActivity gets for
                // on-device playback.
                intent.putExtra("player_type", "local");
                intent.putExtra("video_name", video.name);
                intent.putExtra("video_url", video.url);
                activity.startActivity(intent);
            }
        }
    }
}
