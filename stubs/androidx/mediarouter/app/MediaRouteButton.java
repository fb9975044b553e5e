// Stand-in for androidx.mediarouter (served by no registry here): the Cast button.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The player's Cast button; with no Cast routes here it is a plain view that offers nothing. */
public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
