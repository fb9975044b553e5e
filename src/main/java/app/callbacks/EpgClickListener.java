/*
 * Handles two clicks on the EPG screen, chosen by the action fixed at construction. Action 0
 * closes the screen. Any other value hands the selected channels and position to the live player.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import java.net.CookieManager;

import config.AdsConfig;
import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Click listener for the EPG screen (multi-action).
 *
 * <ul>
 *   <li>Action 0: Back button — returns to the previous screen</li>
 *   <li>Other actions: opens the live player with the screen's channels</li>
 * </ul>
 */
public final class EpgClickListener
        implements View.OnClickListener {
    
    public final int action;
    public final EPGTwoActivity activity;
    
    public EpgClickListener(EPGTwoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                CookieManager manager = EPGTwoActivity.cookieManager;
                activity.finish();
                break;
            }
            default: {
                // Nothing happens when no channels are selected. The intent carries no extras, so
                // the list and the start index reach the player only through the static AdsConfig
                // fields, which are overwritten here.
                if (!activity.selectedChannels.isEmpty()) {
                    AdsConfig.currentIndex = activity.selectedPosition;
                    if (!AdsConfig.channels.isEmpty()) {
                        // Clearing before addAll replaces the previous list instead of appending
                        // to it.
                        AdsConfig.channels.clear();
                    }
                    AdsConfig.channels.addAll(activity.selectedChannels);
                    
                    Intent intent =
                            new Intent(
                                    activity,
                                    ExoPlayerLiveActivity.class
                            );
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
