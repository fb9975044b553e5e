// Stand-in for RecyclerView's LayoutManager (vertical bounds side), named only by library code in MultiCallback; no app path runs it.
package app.recycler;

import android.view.View;

public class RecyclerHost {
    public int height;

    public int getPaddingTop() {
        return 0;
    }

    public int getPaddingBottom() {
        return 0;
    }

    public View getChildAt(int index) {
        return null;
    }
}
