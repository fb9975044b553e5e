// Stand-in for media3's CeaUtil, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package b3;

import x1.v_2;

public class b_2 {
    public static void f(long presentationTimeUs, v_2 seiBuffer, Object outputs) {
    }

    public static void g(long presentationTimeUs, v_2 ccDataBuffer, Object outputs) {
    }
}
