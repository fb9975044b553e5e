package app.compat;

import android.content.Context;

import androidx.nemosofts.utils.NetworkUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import lantevik.welmetro.utils.helper.SessionPrefs;

/**
 * Static helpers: the download network check, and the webkit
 * boundary cast (BoundaryInterfaceReflectionUtil.castToSuppLibClass) used by the web message path.
 */
public final class CompatUtils {

    private CompatUtils() {
    }

    /**
     * Whether a download may start on the current connection, as set in SettingDownloadActivity:
     * mobile data follows "download_mobile_allowed" (default off), any other connection follows
     * "download_wifi_allowed" (default on).
     */
    public static boolean isNetworkAllowed(Context context, SessionPrefs prefs) {
        if (NetworkUtils.isConnectedMobile(context)) {
            return prefs.prefs.getBoolean("download_mobile_allowed", false);
        }
        return prefs.prefs.getBoolean("download_wifi_allowed", true);
    }

    /** Wraps a boundary InvocationHandler in a proxy implementing the given interface. */
    public static <T> T castTo(Class<T> type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(CompatUtils.class.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
