package app.callbacks;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.nemosofts.material.Toasty;

import lantevik.welmetro.activity.ExoPlayerLiveActivity;

import store.cood.istar.R;

/**
 * Player listener of the live player (mode 1): the loading wheel follows buffering, the play
 * button follows playback, the track buttons show only for tracks there are to choose, a
 * failed stream offers the retry button, and a new audio session gets the loudness boost.
 */
public final class PlayerListener implements Player.Listener {

    public final ExoPlayerLiveActivity activity;
    public final int mode;

    public PlayerListener(ExoPlayerLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        activity.playButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        int video = 0, audio = 0;
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                video += group.length;
            } else if (group.getType() == C.TRACK_TYPE_AUDIO) {
                audio += group.length;
            }
        }
        activity.setCaptionButtonsVisibility(tracks.containsType(C.TRACK_TYPE_TEXT), video > 1, audio > 1);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.resetButton.setVisibility(View.VISIBLE);
        activity.previousButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.GONE);
        Toasty.makeText(activity, true, error.getErrorCodeName(), 0);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        activity.initLoudnessEnhancer(audioSessionId);
    }
}
