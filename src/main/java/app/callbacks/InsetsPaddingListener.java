package app.callbacks;

import android.view.View;

import k0.c_2;
import r0.w_2;
import r0.x1_2;

// Applies the window insets of the type mask 519 as the view's padding.
public final class InsetsPaddingListener implements w_2 {
    /**
     * Selects a case in i(), but every value, including negatives and values above 28, takes the
     * same path, so the result never depends on it.
     */
    public final int mode;

    /**
     * Any int is accepted; no range check is made.
     */
    public InsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces all four padding sides of the view rather than adding to its layout padding, so
     * repeated calls do not accumulate. It returns the same insets object it received, unchanged.
     */
    @Override
    public x1_2 i(View v, x1_2 insets) {
        switch (mode) {
            case 0: {
                // Fields a, b, c, d go to setPadding as left, top, right, bottom; reordering them
                // moves the padding to other sides.
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 1: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 2: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 3: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 4: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 5: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 6: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 7: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 8: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 9: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 10: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 11: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 12: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 13: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 14: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 15: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 16: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 17: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 18: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 19: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 20: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 21: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 22: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 23: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 24: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 25: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 26: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 27: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            case 28: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
            // Reached for any mode outside 0..28 and behaves exactly like the numbered cases.
            default: {
                c_2 systemBars = insets.a.h(519);
                v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d);
                return insets;
            }
        }
    }
}
