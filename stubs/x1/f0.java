// Stand-in for media3's SystemHandlerWrapper, under its R8 name, named only by library code in AudioFocusHandler; no app path runs it.
package x1;

import android.os.Handler;

public class f0 {
    public Handler a;

    public static e0_2 b() {
        return null;
    }
}
