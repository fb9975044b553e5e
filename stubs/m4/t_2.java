// Stand-in for a media3 audio event helper, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package m4;

import d2.b_2;

public class t_2 {
    public static void a(Object analyticsCollector, b_2 event) {
    }
}
