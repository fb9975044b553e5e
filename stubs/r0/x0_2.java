// Stand-in for ViewCompat's static view map under its R8 name. The app only reads it, which in the
// original build just loads ViewCompat.
package r0;

import java.util.WeakHashMap;

public final class x0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private x0_2() {
    }
}
