// Stand-in for androidx.activity.EdgeToEdge.enable under an invented name; the callers name it
// setup, init and apply.
package setup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class SetupHelper {
    private SetupHelper() {
    }

    public static void setup(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static void init(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
