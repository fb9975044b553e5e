// Stand-in for media3's audio routing listener (AudioCapabilitiesReceiver side), under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package z9;

public class o_2 {
    public Object u;
    public Object v;
    public Object w;
}
