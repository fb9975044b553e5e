// Stand-in for media3's ListenerSet.Event, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package x1;

public interface o_2 {
    void invoke(Object listener);
}
