package callbacks;

import app.callbacks.PlayerOverlayEndAction;
import app.dispatch.DispatchRunnable;
import lantevik.welmetro.activity.ExoPlayerActivity;

/**
 * Deferred steps of the video player, chosen by mode: 0 starts playback once the screen is set
 * up, 3 fades out the unlock button a while after it was shown.
 */
public final class ControlsRunnable implements Runnable {

    public final ExoPlayerActivity activity;
    public final int mode;

    public ControlsRunnable(ExoPlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            activity.preparePlayback();
        } else if (activity.lockOverlayContent != null) {
            new DispatchRunnable(17, activity, new PlayerOverlayEndAction(activity)).run();
        }
    }
}
