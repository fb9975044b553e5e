// Stand-in for media3's PlaylistTimeline, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

import u1.d1_2;

public class t1 extends d1_2 {
    public d1_2[] k;
}
