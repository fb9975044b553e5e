// Stand-in for a library lambda that R8 merged into one class switching on an int (here the reply-proxy peer factory of androidx.webkit), named only by library code in MultiCallback; no app path runs it.
package androidx.work.impl.utils;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;

public class b_2 {
    public b_2(IsomorphicObjectBoundaryInterface boundary, int kind) {
    }
}
