// Stand-in for media3 session's PlayerWrapper around the session player, named only by library code in TaskDispatcher; no app path runs it.
package session;

import media.AudioSettings;
import media.MediaMetadataInfo;
import media.TrackInfo;
import text.CueList;

/**
 * Unlike media3's PlayerWrapper, a class that forwards calls to its player, this stub is an
 * interface with no method bodies.
 */
public interface Window2 {
    void addListener(Object listener);

    Object getPlayerError();

    Object createSessionPositionInfo();

    Object createPositionInfo();

    Object getPlaybackParameters();

    int getRepeatMode();

    boolean getShuffleModeEnabled();

    Object getVideoSize();

    Object getTimeline();

    boolean isCommandAvailable(int command);

    MediaMetadataInfo getPlaylistMetadata();

    float getVolume();

    AudioSettings getAudioAttributes();

    CueList getCues();

    Object getDeviceInfo();

    int getDeviceVolume();

    boolean isDeviceMuted();

    boolean getPlayWhenReady();

    int getPlaybackSuppressionReason();

    int getPlaybackState();

    boolean isPlaying();

    boolean isLoading();

    Object getMediaMetadata();

    long getSeekBackIncrement();

    long getSeekForwardIncrement();

    long getMaxSeekToPreviousPosition();

    TrackInfo getCurrentTracks();

    Object getTrackSelectionParameters();

    Object getAvailableCommands();
}
