// Stand-in for an R8 class of framework-API outlines (R8 name android.support.v4.media.session.y_2):
// each method calls the framework API it was outlined from.
package android.support.v4.media.session;

import android.app.AppOpsManager;
import android.view.Window;

/** Framework calls that R8 moved out of the players. */
public final class y_2 {

    private y_2() {
    }

    /** Window.setNavigationBarContrastEnforced(false) (API 29): no scrim behind the navigation bar. */
    public static void D(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /** AppOpsManager.unsafeCheckOpNoThrow (API 29). */
    public static int a(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, packageName);
    }
}
