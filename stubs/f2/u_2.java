// Stand-in for media3's AudioSink.Listener, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package f2;

public interface u_2 {
    void u(long bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void x(r0_2 event);

    void K();

    void z();
}
