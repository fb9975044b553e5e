// Stand-in for media3's AudioCapabilitiesReceiver, under its R8 name, named only by library code in
// DispatchRunnable; no app path runs it.
package da;

public class c_2 {
    /** The routed audio device last seen. */
    public Object j;
    /** The context. */
    public Object c;
    /** The audio attributes. */
    public Object k_2;

    /** Hands new audio capabilities to the listener. */
    public void h(f2.b_2 capabilities) {
    }
}
