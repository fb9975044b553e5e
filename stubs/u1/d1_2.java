// Stand-in for media3's Timeline, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package u1;

public class d1_2 {
    public boolean p() {
        return false;
    }

    public Period g(Object periodUid, Period period) {
        return null;
    }

    /** media3's Timeline.Period. */
    public static class Period {
        public long e;
    }
}
