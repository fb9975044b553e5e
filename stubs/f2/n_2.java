// Stand-in for media3 DefaultAudioSink's output configuration, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package f2;

public class n_2 {
    public long f;
}
