// Stand-in for RecyclerView.LayoutParams with its decoration insets (ComponentHolder's name for it), named only by library code in ComponentHolder; no app path runs it.
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public class LayoutParams extends ViewGroup.MarginLayoutParams {
    public Rect decorInsets;

    public LayoutParams(int width, int height) {
        super(width, height);
    }
}
