// Stand-in for media3 PlayerView's SurfaceSyncGroupCompatV34 (the first commit gives it the name of the app's app.callbacks.ImageLoadListener), named only by library code in TaskRunner; no app path runs it.
package surfaces;

import android.window.SurfaceSyncGroup;

public class ImageLoadListener {
    public SurfaceSyncGroup syncGroup;
}
