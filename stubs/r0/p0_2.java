// Stand-in for androidx.core.view.ViewCompat under its R8 name: c is
// setOnApplyWindowInsetsListener.
package r0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class p0_2 {
    private p0_2() {
    }

    public static void c(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
