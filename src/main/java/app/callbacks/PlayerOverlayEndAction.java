package app.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ExoPlayerActivity;

/**
 * Runs when the video player's unlock button has faded out: the button is hidden and loses
 * focus, while the lock overlay itself stays.
 */
public final class PlayerOverlayEndAction implements Runnable {

    public final ExoPlayerActivity activity;

    public PlayerOverlayEndAction(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockOverlayContent.setVisibility(View.INVISIBLE);
        if (activity.unlockButton != null) {
            activity.unlockButton.clearFocus();
        }
    }
}
