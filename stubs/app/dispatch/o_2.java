// Stand-in for media3's SphericalGLSurfaceView, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class o_2 {
    public Object s;
    public SurfaceTexture y;
    public Surface z;
}
