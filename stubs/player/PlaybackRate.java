// Stand-in for the YouTube player's PlaybackRate value (android-youtube-player), named only by library code in TaskDispatcher; no app path runs it.
package player;

public class PlaybackRate {
}
