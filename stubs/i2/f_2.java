// Stand-in for media3's DefaultDrmSessionManager, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package i2;

import android.os.Looper;

import java.util.Set;

import u1.q_2;

public class f_2 {
    public int G;
    public Looper K;
    public Set E;

    public Object c(Looper playbackLooper, Object eventDispatcher, q_2 format, boolean shouldReportAcquire) {
        return null;
    }
}
