// Stand-in for androidx.appcompat.app.AppCompatDelegate under its R8 name (j.q_2): hands on to the
// real class.
package j;

import androidx.appcompat.app.AppCompatDelegate;

/** The AppCompatDelegate statics the app calls under R8 names. */
public final class q_2 {

    private q_2() {
    }

    /** The AppCompat setting the players apply on TV boxes (dialog.CompatSettings.apply()). */
    public static void n() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
