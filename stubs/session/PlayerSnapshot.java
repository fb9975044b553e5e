// Stand-in for media3 session's PlayerInfo, named only by library code in TaskDispatcher; no app path runs it.
package session;

import media.AudioSettings;
import media.MediaMetadataInfo;
import media.TrackInfo;
import text.CueList;

public class PlayerSnapshot {
    /**
     * Ignores every argument, unlike media3's PlayerInfo, which keeps each value as a public final
     * field.
     */
    public PlayerSnapshot(Object playerError, int mediaItemTransitionReason, Object sessionPositionInfo,
            Object oldPositionInfo, Object newPositionInfo, int discontinuityReason, Object playbackParameters,
            int repeatMode, boolean shuffleModeEnabled, Object videoSize, Object timeline, int timelineChangeReason,
            MediaMetadataInfo playlistMetadata, float volume, float speed, AudioSettings audioAttributes,
            int audioSessionId, CueList cues, Object deviceInfo, int deviceVolume, boolean deviceMuted,
            boolean playWhenReady, int playWhenReadyChangeReason, int playbackSuppressionReason, int playbackState,
            boolean isPlaying, boolean isLoading, Object mediaMetadata, long seekBackIncrementMs,
            long seekForwardIncrementMs, long maxSeekToPreviousPositionMs, TrackInfo currentTracks,
            Object trackSelectionParameters) {
    }
}
