// Stand-in for android-youtube-player's YouTubePlayer interface under its R8 name (the YouTube
// player can't run here).
package je;

public interface e_2 {

    /** Loads the YouTube video with this id and starts it at the given second. */
    void loadVideo(String videoId, float startSeconds);
}
