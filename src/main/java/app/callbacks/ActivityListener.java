package app.callbacks;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import lantevik.welmetro.activity.ExoPlayerLiveActivity;

/**
 * Listener of the live player held by its controller, its channel list and its track dialogs.
 * While the controls show, the confirm keys act on them instead of pausing playback; a row picked
 * in a track dialog becomes the player's choice for that track type.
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

    /**
     * groupIndex counts the audio groups only; trackIndex is the track inside that group.
     */
    public void onAudioTrackSelected(Integer groupIndex, Integer trackIndex) {
        List<Tracks.Group> groups = groupsOf(C.TRACK_TYPE_AUDIO);
        if (groupIndex < groups.size()) {
            select(C.TRACK_TYPE_AUDIO, new TrackSelectionOverride(groups.get(groupIndex).getMediaTrackGroup(), trackIndex));
        }
    }

    /**
     * Row 0 lets the player choose; row n is the n-th video track counted across the video groups.
     */
    public void onVideoTrackSelected(int row) {
        if (row == 0) {
            select(C.TRACK_TYPE_VIDEO, null);
            return;
        }
        int index = row - 1;
        for (Tracks.Group group : groupsOf(C.TRACK_TYPE_VIDEO)) {
            if (index < group.length) {
                select(C.TRACK_TYPE_VIDEO, new TrackSelectionOverride(group.getMediaTrackGroup(), index));
                return;
            }
            index -= group.length;
        }
    }

    private List<Tracks.Group> groupsOf(int trackType) {
        List<Tracks.Group> groups = new ArrayList<>();
        if (activity.player != null) {
            for (Tracks.Group group : activity.player.getCurrentTracks().getGroups()) {
                if (group.getType() == trackType) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /**
     * A null override clears the choice, so the player picks the track itself.
     */
    private void select(int trackType, TrackSelectionOverride override) {
        ExoPlayer player = activity.player;
        if (player == null) {
            return;
        }
        player.setTrackSelectionParameters(override == null
                ? player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType).build()
                : player.getTrackSelectionParameters().buildUpon().setOverrideForType(override).build());
    }
}
