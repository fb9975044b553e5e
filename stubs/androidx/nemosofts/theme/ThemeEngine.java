// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its theme store.
package androidx.nemosofts.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen theme in the app's preferences: the theme page (0 Classic, 1 Dark, 2 Dark Grey,
 * 3 Dark Blue) and the theme-mode flag that goes with it.
 */
public class ThemeEngine {

    private final SharedPreferences prefs;

    public ThemeEngine(Context context) {
        prefs = context.getSharedPreferences("theme_engine", Context.MODE_PRIVATE);
    }

    public void setThemeMode(Boolean themeMode) {
        prefs.edit().putBoolean("theme_mode", Boolean.TRUE.equals(themeMode)).apply();
    }

    public void setThemePage(int page) {
        prefs.edit().putInt("theme_page", page).apply();
    }

    /** The stored page; 1 (Dark) until one is chosen. */
    public int getThemePage() {
        return prefs.getInt("theme_page", 1);
    }
}
