// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams under its R8 name.
package e5;

import androidx.recyclerview.widget.RecyclerView;

public class s0_2 extends RecyclerView.LayoutParams {
    public s0_2(int width, int height) {
        super(width, height);
    }
}
