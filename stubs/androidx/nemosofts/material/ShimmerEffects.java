// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its shimmer placeholder.
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The loading placeholder that the home screens show and hide; here a plain frame without shimmer. */
public class ShimmerEffects extends FrameLayout {

    public ShimmerEffects(Context context) {
        super(context);
    }

    public ShimmerEffects(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerEffects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
