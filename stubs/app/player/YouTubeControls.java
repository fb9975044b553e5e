// Stand-in for the trailer screen's YouTube player controls (the YouTube player can't run here: no video).
package app.player;

/**
 * The controls of the trailer player: the YouTube player they drive and a tracker of its last
 * state, which the play/pause button reads.
 */
public class YouTubeControls {

    public final je.e_2 youTubePlayer;
    public final Tracker tracker = new Tracker();

    public YouTubeControls(je.e_2 youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    /** Holds the player's state as the player reports it. */
    public static class Tracker {

        /** The last reported state (a je.d_2 value), or null before the first. */
        public Object b;
    }
}
