// Stand-in for a static setting of androidx.appcompat.app.AppCompatDelegate under an invented name
// (dialog.CompatSettings; R8 name j.q_2.n()): hands on to the real class.
package dialog;

import androidx.appcompat.app.AppCompatDelegate;

/** The AppCompat setting the players apply on TV boxes. */
public final class CompatSettings {

    private CompatSettings() {
    }

    /** Lets AppCompat inflate vector drawables from resources. */
    public static void apply() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
