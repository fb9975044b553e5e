// Stand-in for RecyclerView's LayoutManager (horizontal bounds side), named only by library code in ComponentHolder; no app path runs it.
package recycler;

import android.view.View;

public class RecyclerHost {
    public int width;

    public int getPaddingLeft() {
        return 0;
    }

    public int getPaddingRight() {
        return 0;
    }

    public View getChildAt(int index) {
        return null;
    }
}
