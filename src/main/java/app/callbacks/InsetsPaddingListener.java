/*
 * Turns each window inset dispatch into view padding. The chosen inset sides become the view's
 * left, top, right and bottom padding, and the insets object is passed back unchanged. One
 * instance can be attached to any number of views, because it keeps no state apart from the
 * constructor's mode.
 */
package app.callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Applies the window insets of the type mask 519 as the view's padding.
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    /**
     * Selects a case in onApplyWindowInsets(), but every value, including negatives and values above 28, takes the
     * same path, so the result never depends on it.
     */
    public final int mode;

    /**
     * Any int is accepted and no range check is made, since no value changes what the listener
     * does.
     */
    public InsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // All 30 branches run the same three steps, so a new mode value needs no case of its own;
        // the default covers it.
        switch (mode) {
            case 0: {
                // getInsets returns the combined insets for all the types in the mask, as one
                // left, top, right and bottom value in pixels.
                Insets systemBars = insets.getInsets(519);
                // setPadding overwrites any padding set in XML or code, so the view's own padding
                // is replaced once insets arrive. Each later dispatch, such as after a rotation or
                // when a bar shows or hides, sets it again from fresh values. Example: insets of
                // left 0, top 63, right 0, bottom 126 give padding 0, 63, 0, 126, and the content
                // is laid out inside them.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // The insets are returned as received, not as WindowInsetsCompat.CONSUMED, so
                // dispatch carries the same values on to child views, which may add their own
                // padding from them.
                return insets;
            }
            case 1: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 2: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 3: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 4: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 5: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 6: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 7: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 8: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 9: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 10: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 11: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 12: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 13: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 14: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 15: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 16: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 17: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 18: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 19: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 20: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 21: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 22: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 23: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 24: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 25: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 26: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 27: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            case 28: {
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            default: {
                // Taken for negatives and values above 28, with the same result as every numbered
                // case.
                Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        }
    }
}
