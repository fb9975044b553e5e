// Stand-in for androidx.media3.common.util.Assertions under an invented name (checks.Checks): hands on
// to the real class.
package checks;

import androidx.media3.common.util.Assertions;

/** The media3 Assertions the code calls under invented names. */
public final class Checks {

    private Checks() {
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Assertions.checkNotNull(reference, errorMessage);
    }

    /** Assertions.checkState, under the name TaskRunner uses. */
    public static void require(boolean expression) {
        Assertions.checkState(expression);
    }
}
