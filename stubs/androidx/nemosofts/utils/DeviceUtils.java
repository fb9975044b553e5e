// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its device helpers.
package androidx.nemosofts.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/** What kind of device the app runs on, and sizes taken from its screen. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True on a TV box: the system's UI mode type is television. */
    public static boolean isTvBox(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The width in pixels of one of columns equal columns across the screen, with spacing pixels
     * before, between and after them.
     */
    public static int getColumnWidth(Context context, int columns, int spacing) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (screenWidth - spacing * (columns + 1)) / columns;
    }

    /** The device's Android ID (Settings.Secure.ANDROID_ID). */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
