// Stand-in for media3 ExoPlayerImpl's ComponentListener, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

public class f0 {
    public l0 s;
}
