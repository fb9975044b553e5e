// Stand-in for media3 ExoPlayerImplInternal's PlaybackInfoUpdate, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

public class r0_2 {
    public int b;
    public int c;
    public boolean e;
    public Object f;
}
