package app.callbacks;

import android.view.View;

import androidx.media3.ui.PlayerView;

import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Listener of the live player held by its controller, its channel list and its track dialogs.
 * While the controls show, the confirm keys act on them instead of pausing playback.
 */
public final class ActivityListener implements PlayerView.ControllerVisibilityListener {

    public final ExoPlayerLiveActivity activity;

    public ActivityListener(ExoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        activity.isControllerVisible = visibility == View.VISIBLE;
        activity.skipToggle = activity.isControllerVisible;
    }
}
