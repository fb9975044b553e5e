// Stand-in for android-youtube-player's YouTubePlayer interface under its R8 name (the YouTube
// player can't run here).
package je;

public interface e_2 {
}
