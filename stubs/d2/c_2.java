// Stand-in for media3's DecoderCounters, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

public class c_2 {
}
