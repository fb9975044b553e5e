// Stand-in for androidx.core.graphics.Insets under its R8 name: a, b, c, d are left, top, right,
// bottom.
package k0;

import androidx.core.graphics.Insets;

public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(Insets insets) {
        a = insets.left;
        b = insets.top;
        c = insets.right;
        d = insets.bottom;
    }
}
