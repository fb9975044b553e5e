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
        ExoPlayerActivity a = activity;
        switch (mode) {
            case 0 -> a.setEpisodesDialog(false);
            case 1 -> a.showUnlockButton();
            case 2 -> a.setPlayerLocked(true);
            case 3 -> a.setPlayerLocked(false);
            case 4 -> {
                a.resizeMode = a.resizeMode % RESIZE_MODES.length + 1;
                a.playerView.setResizeMode(RESIZE_MODES[a.resizeMode - 1]);
                Toast.makeText(a, RESIZE_NAMES[a.resizeMode - 1], Toast.LENGTH_SHORT).show();
            }
            case 5 -> a.setInfoPanel(true);
            case 7 -> a.playerView.hideController();
            case 8 -> a.playNextEpisode();
            case 9 -> a.setEpisodesDialog(true);
            case 10 -> a.enterPip();
            case 11, 12 -> a.setInfoPanel(false);
            default -> a.finish();
        }
    }
}
