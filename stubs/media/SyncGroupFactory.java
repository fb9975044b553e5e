// Stand-in for media3 PlayerView's SurfaceSyncGroup factory (API 34), named only by library code in TaskRunner; no app path runs it.
package media;

import android.window.SurfaceSyncGroup;

public class SyncGroupFactory {
    public static SurfaceSyncGroup create() {
        return null;
    }
}
