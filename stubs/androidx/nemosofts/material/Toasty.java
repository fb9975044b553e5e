// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its styled toasts.
package androidx.nemosofts.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short messages for the user. The callers pass a style type (0 error, 1 success, 2 info,
 * 3 warning) and, in the longer form, an icon flag; this stand-in shows every message as a plain
 * system toast, so neither changes what is shown.
 */
public final class Toasty {

    private Toasty() {
    }

    /** Shows message as a short toast. */
    public static void makeText(Context context, String message, int type) {
        makeText(context, false, message, type);
    }

    /** Shows message as a short toast; icon and type only style the library's own toast. */
    public static void makeText(Context context, boolean icon, String message, int type) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Dismisses dialog if it is showing and its activity is not finishing. */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
