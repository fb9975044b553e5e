// Stand-in for androidx.core.content.ContextCompat under its R8 name: a is checkSelfPermission.
package h0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class d_2 {
    private d_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
