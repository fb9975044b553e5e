// Stand-in for media3's ExoPlayerImplInternal, under its R8 name, named only by library code in AudioFocusHandler; no app path runs it.
package d2;

import x1.f0;

public class u0_2 {
    public f0 z;
}
