// Stand-in for media3's AudioFocusManager, under its R8 name, named only by library code in AudioFocusHandler; no app path runs it.
package v1;

import d2.u0_2;

public class c_2 {
    public u0_2 c;
    public Attributes d;

    public void a() {
    }

    public void b(int state) {
    }

    /** The focus manager's audio attributes, with the usage in a. */
    public static class Attributes {
        public int a;
    }
}
