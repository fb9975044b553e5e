// Stand-in for a media3 SEI/CEA payload consumer, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package y1;

import x1.v_2;

public interface s_2 {
    void k(long presentationTimeUs, v_2 payload);
}
