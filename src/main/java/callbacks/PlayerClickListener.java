package callbacks;

import android.view.View;
import android.widget.Toast;

import lantevik.welmetro.activity.ExoPlayerActivity;

/**
 * Buttons of the video player, chosen by mode: 0 close the episode list, 1 a tap on the lock
 * overlay shows the unlock button, 2 lock, 3 unlock, 4 next resize mode, 5 media info, 6 back,
 * 7 hide the controls, 8 next episode, 9 episode list, 10 picture-in-picture, 11 and 12 close
 * the media info.
 */
public final class PlayerClickListener implements View.OnClickListener {

    /**
     * Resize modes stepped through by the resize button: fit, fill, zoom. The activity's resizeMode
     * counts them from 1 and starts at 1, the player view's own fit.
     */
    static final int[] RESIZE_MODES = {0, 3, 4};
    static final String[] RESIZE_NAMES = {"Fit", "Fill", "Zoom"};

    public final ExoPlayerActivity activity;
    public final int mode;

    public PlayerClickListener(ExoPlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> activity.setEpisodesDialog(false);
            case 1 -> activity.showUnlockButton();
            case 2 -> activity.setPlayerLocked(true);
            case 3 -> activity.setPlayerLocked(false);
            case 4 -> {
                activity.resizeMode = activity.resizeMode % RESIZE_MODES.length + 1;
                activity.playerView.setResizeMode(RESIZE_MODES[activity.resizeMode - 1]);
                Toast.makeText(activity, RESIZE_NAMES[activity.resizeMode - 1], Toast.LENGTH_SHORT).show();
            }
            case 5 -> activity.setInfoPanel(true);
            case 7 -> activity.playerView.hideController();
            case 8 -> activity.playNextEpisode();
            case 9 -> activity.setEpisodesDialog(true);
            case 10 -> activity.enterPip();
            case 11, 12 -> activity.setInfoPanel(false);
            default -> activity.finish();
        }
    }
}
