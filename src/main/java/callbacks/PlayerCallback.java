package callbacks;

import android.view.View;

import androidx.media3.ui.PlayerView;

import config.AdsConfig;
import lantevik.welmetro.activity.ExoPlayerActivity;

/**
 * Listener of the video player held by its controller and its episode list. When the controls
 * show, the D-pad moves between them instead of seeking, and the toolbar and (for episodes with
 * a next one) the next-episode button follow the controls.
 */
public final class PlayerCallback implements PlayerView.ControllerVisibilityListener {

    public final ExoPlayerActivity activity;

    public PlayerCallback(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        boolean shown = visibility == View.VISIBLE;
        activity.controlsShown = shown;
        activity.seekBlocked = shown;
        if (activity.playerLocked) {
            return;
        }
        if (activity.toolbar != null) {
            activity.toolbar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if ("episodes".equals(activity.playerType) && activity.skipNextView != null) {
            boolean hasNext = AdsConfig.episodePosition < AdsConfig.episodeList.size() - 1;
            activity.skipNextView.setVisibility(shown && hasNext ? View.VISIBLE : View.GONE);
        }
    }
}
