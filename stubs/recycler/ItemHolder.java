// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under the invented name that
// ContentAdapter's holders extend.
package recycler;

import android.view.View;

public class ItemHolder extends e5.g1_2 {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
