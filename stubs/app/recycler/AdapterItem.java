// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder under the invented name that
// DispatchClickListener gives the row holders it reads positions from.
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterItem extends RecyclerView.ViewHolder {
    public AdapterItem(View itemView) {
        super(itemView);
    }
}
