// Stand-in for media3's DefaultAudioSink, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package f2;

import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

public class q0_2 {
    public static AtomicInteger c0;

    public Object j;
    public u_2 n;
    public n0_2 p;
    public Output t;
    public long W;
    public boolean N;
    public boolean O;

    /** The sink's current output, holding its AudioTrack. */
    public static class Output {
        public AudioTrack a;
    }
}
