// Stand-in for media3's DefaultAnalyticsCollector, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package e2;

import t2.c0_2;

public class g_2 {
    public Holder v;

    public Object V() {
        return null;
    }

    public Object S(c0_2 mediaPeriodId) {
        return null;
    }

    public void W(Object eventTime, int eventFlag, b_2 event) {
    }

    /** The collector's media-period queue tracker. */
    public static class Holder {
        public Object x;
    }
}
