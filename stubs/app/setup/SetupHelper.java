// Stand-in for androidx.activity.EdgeToEdge.enable under an invented name.
package app.setup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class SetupHelper {
    private SetupHelper() {
    }

    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
