package callbacks;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.nemosofts.material.Toasty;

import lantevik.welmetro.activity.ExoPlayerActivity;

/**
 * Player listener of the video player (mode 0): the loading wheel follows buffering, an episode
 * that ends moves on to the next, errors are shown, and a new audio session gets the loudness
 * boost.
 */
public final class PlayerEventListener implements Player.Listener {

    public final ExoPlayerActivity activity;
    public final int mode;

    public PlayerEventListener(ExoPlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_ENDED && "episodes".equals(activity.playerType)) {
            activity.playNextEpisode();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.progressBar.setVisibility(View.GONE);
        Toasty.makeText(activity, true, error.getErrorCodeName(), 0);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        activity.setLoudnessGain(audioSessionId);
    }
}
