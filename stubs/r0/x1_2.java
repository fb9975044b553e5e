// Stand-in for androidx.core.view.WindowInsetsCompat under its R8 name: a is its implementation,
// whose h(typeMask) is getInsets(typeMask).
package r0;

import androidx.core.view.WindowInsetsCompat;

public final class x1_2 {
    public final Impl a;

    public x1_2(WindowInsetsCompat insets) {
        a = new Impl(insets);
    }

    /** The wrapped WindowInsetsCompat. */
    public WindowInsetsCompat toCompat() {
        return a.insets;
    }

    /** WindowInsetsCompat's implementation. */
    public static final class Impl {
        final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        /** getInsets(typeMask). */
        public k0.c_2 h(int typeMask) {
            return new k0.c_2(insets.getInsets(typeMask));
        }
    }
}
