// Stand-in for androidx.core.view.OnApplyWindowInsetsListener under its R8 name: i(view, insets)
// is onApplyWindowInsets.
package r0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public interface w_2 extends OnApplyWindowInsetsListener {
    x1_2 i(View v, x1_2 insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return i(v, new x1_2(insets)).toCompat();
    }
}
