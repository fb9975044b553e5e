// Stand-in for a media3 audio helper holding its owner (also used as a preferences helper by Firebase In-App Messaging), under its R8 name, named only by library code in DispatchRunnable and MultiEventHandler; no app path runs it.
package f2;

public class e0_2 {
    public Object t;

    public void V(String key, boolean value) {
    }
}
