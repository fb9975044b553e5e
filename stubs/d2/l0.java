// Stand-in for media3's ExoPlayerImpl, under its R8 name, named only by library code in DispatchRunnable; no app path runs it (the players hold an ExoPlayer).
package d2;

import android.view.Surface;

import java.util.List;

import e2.g_2;
import u1.d1_2;
import u1.q_2;

public class l0 {
    public int K;
    public int L;
    public boolean M;
    public o1_2 t0;
    public int u0;
    public long v0;
    public List q;
    public d1_2.Period p;
    public Object G;
    public q_2 V;
    public g_2 t;

    public int m0() {
        return 0;
    }

    public void w1(o1_2 playbackInfo, int timelineChangeReason, boolean positionDiscontinuity,
                   int positionDiscontinuityReason, long discontinuityWindowStartPositionUs,
                   int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {
    }

    public void r1(Surface surface) {
    }
}
