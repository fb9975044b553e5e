// Stand-in for media3's MediaMetricsListener, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package e2;

import android.media.metrics.PlaybackSession;

public class m_2 {
    public PlaybackSession d;
}
