// Stand-in for media3 PlayerView's AttachedSurfaceControl helper (API 34), named only by library code in TaskRunner; no app path runs it.
package surfaces;

import android.view.AttachedSurfaceControl;

public class SurfaceTransactions {
    public static void apply(AttachedSurfaceControl surfaceControl, Object transaction) {
    }
}
