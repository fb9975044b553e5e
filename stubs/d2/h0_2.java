// Stand-in for media3 ExoPlayerImpl's MediaSourceHolderSnapshot, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

import u1.d1_2;

public class h0_2 {
    public d1_2 c;
}
