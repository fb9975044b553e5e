// Stand-in for androidx.recyclerview.widget.RecyclerView.OnScrollListener under its R8 name: R8
// dropped onScrolled's unused dx, leaving a(recyclerView, dy).
package e5;

import androidx.recyclerview.widget.RecyclerView;

public abstract class u0_2 extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a(recyclerView, dy);
    }

    public abstract void a(RecyclerView recyclerView, int dy);
}
