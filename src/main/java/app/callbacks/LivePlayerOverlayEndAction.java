package app.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Runs when the live player's unlock button has faded out: the button is hidden and loses focus,
 * while the lock overlay itself stays.
 */
public final class LivePlayerOverlayEndAction implements Runnable {

    public final ExoPlayerLiveActivity activity;

    public LivePlayerOverlayEndAction(ExoPlayerLiveActivity activity) {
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
