// Stand-in for the YouTube player listener (android-youtube-player), named only by library code in TaskDispatcher; no app path runs it.
package listeners;

import player.PlaybackQuality;
import player.PlaybackRate;
import player.PlayerError;
import player.PlayerState;

public interface PlayerListener {
    void onStateChange(Object player, PlayerState state);

    void onPlaybackQualityChange(Object player, PlaybackQuality quality);

    void onVideoId(Object player, String videoId);

    void onPlaybackRateChange(Object player, PlaybackRate rate);

    void onError(Object player, PlayerError error);
}
