// Stand-in for RecyclerView.LayoutParams with its decoration insets, named only by library code in MultiCallback; no app path runs it.
package app.recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public class LayoutParams extends ViewGroup.MarginLayoutParams {
    public Rect decorInsets;

    public LayoutParams(int width, int height) {
        super(width, height);
    }
}
