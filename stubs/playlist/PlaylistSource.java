// Stand-in for media3 HLS's default playlist tracker, named only by library code in TaskDispatcher; no app path runs it.
package playlist;

import java.util.HashMap;

public class PlaylistSource {
    public Tracker tracker;

    /** The tracker's playlist bundles, keyed by playlist URL. */
    public static class Tracker {
        public HashMap bundles;
    }
}
