// Stand-in for media3's AudioRendererEventListener.EventDispatcher, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package f2;

public class q_2 {
    public Object b;
}
