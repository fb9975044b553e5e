// Stand-in for media3 DefaultAudioSink's AudioTrack stream-event callback, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package f2;

public class l0 {
    public q0_2 b;
    public Index a;

    /** Holds the index the callback reports. */
    public static class Index {
        public int a;
    }
}
