// Stand-in for RecyclerView's ViewBoundsCheck.Callback (horizontal), named only by library code in ComponentHolder; no app path runs it.
package recycler;

import android.view.View;

public interface ItemBinderSource {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
