// Stand-in for RecyclerView's ViewBoundsCheck.Callback (vertical), named only by library code in MultiCallback; no app path runs it.
package app.recycler;

import android.view.View;

public interface ItemBinderSource {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
