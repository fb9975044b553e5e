// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under the invented name that
// ContentAdapter extends; its holders are recycler.ItemHolder.
package recycler;

import android.view.ViewGroup;

public abstract class AdapterItem extends e5.i0_2 {
    @Override
    public abstract ItemHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    @Override
    public final void onBindViewHolder(e5.g1_2 holder, int position) {
        onBindViewHolder((ItemHolder) holder, position);
    }
}
