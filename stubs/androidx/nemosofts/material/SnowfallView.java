// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its snowfall view.
package androidx.nemosofts.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import snowfall.Snowflake;

/**
 * The Christmas screen's snowfall layer; here a plain view that creates no flakes, so
 * {@link #snowflakes} stays null and nothing falls.
 */
public class SnowfallView extends View {

    /** The flakes the view animates; null while it has none. */
    public Snowflake[] snowflakes;

    public SnowfallView(Context context) {
        super(context);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the view with its flakes' current state. */
    public void start() {
        invalidate();
    }
}
