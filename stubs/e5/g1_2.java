// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under its R8 name: a_4 is
// itemView and b() the adapter position.
package e5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class g1_2 extends RecyclerView.ViewHolder {
    public final View a_4;

    public g1_2(View itemView) {
        super(itemView);
        a_4 = itemView;
    }

    /** getBindingAdapterPosition(): the row's position in its own adapter, or -1. */
    public final int b() {
        return getBindingAdapterPosition();
    }
}
