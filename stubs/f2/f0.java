// Stand-in for media3's audio capabilities owner, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package f2;

import da.c_2;

public class f0 {
    public c_2 h;
}
