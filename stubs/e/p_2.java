// Stand-in for androidx.activity.EdgeToEdge under its R8 name: a(activity) is enable(activity).
package e;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class p_2 {
    private p_2() {
    }

    public static void a(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
