// Stand-in for android-youtube-player's PlayerConstants.PlayerState under its R8 name.
package je;

public enum d_2 {
    UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
}
