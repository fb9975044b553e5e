// Stand-in for androidx.core.content.ContextCompat.checkSelfPermission under an invented name.
package app.permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
