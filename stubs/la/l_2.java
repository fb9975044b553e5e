// Stand-in for androidx.media3.common.util.Assertions under its R8 name (la.l_2): hands on to the
// real class.
package la;

import androidx.media3.common.util.Assertions;

/** Assertions.checkState under its R8 name. */
public final class l_2 {

    private l_2() {
    }

    public static void z(boolean expression) {
        Assertions.checkState(expression);
    }
}
