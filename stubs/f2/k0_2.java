// Stand-in for a media3 DefaultAudioSink callback holding the sink, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package f2;

public class k0_2 {
    public q0_2 a;
}
