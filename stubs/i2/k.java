// Stand-in for a media3 DRM event dispatcher, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package i2;

import y7.f_2;

public class k {
    public void a(f_2 task) {
    }
}
