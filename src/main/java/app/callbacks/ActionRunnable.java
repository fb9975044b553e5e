package app.callbacks;

import app.dispatch.DispatchRunnable;
import config.AdsConfig;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Deferred steps of the live player, chosen by mode: 0 plays the channel once the screen is set
 * up, 2 moves to the next channel once the next page has loaded (back to the first when none
 * came), 3 fades out the unlock button a while after it was shown.
 */
public final class ActionRunnable implements Runnable {

    public final ExoPlayerLiveActivity activity;
    public final int mode;

    public ActionRunnable(ExoPlayerLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> activity.playCurrentChannel();
            case 2 -> {
                int next = AdsConfig.currentIndex + 1;
                AdsConfig.currentIndex = next < AdsConfig.channels.size() ? next : 0;
                activity.recreate();
            }
            default -> {
                if (activity.lockOverlayContent != null) {
                    new DispatchRunnable(18, activity, new LivePlayerOverlayEndAction(activity)).run();
                }
            }
        }
    }
}
