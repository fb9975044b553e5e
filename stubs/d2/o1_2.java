// Stand-in for media3's PlaybackInfo, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

import u1.d1_2;

public class o1_2 {
    public d1_2 a;
    public PeriodId b;
    public long d;
    public long s;

    /** media3's MediaPeriodId. */
    public static class PeriodId {
        public Object a;

        public boolean b() {
            return false;
        }
    }
}
