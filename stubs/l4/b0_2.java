// Stand-in for media3 session's MediaSessionImpl, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

import f8.m0_2;

public class b0_2 {
    public n1 t;

    public Object l(t_2 controller, m0_2 mediaItems) {
        return null;
    }

    public boolean j() {
        return false;
    }
}
