// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its list item animator.
package androidx.nemosofts.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the movie and series lists: RecyclerView's default animations. */
public class OptimizedItemAnimator extends DefaultItemAnimator {

    public static OptimizedItemAnimator create() {
        return new OptimizedItemAnimator();
    }
}
