/*
 * Holds a category row's two label and marker pairs, one pair for TV boxes and one for other
 * devices, looked up once when the holder is made so CategoryAdapter can show one pair.
 */
package app.lists;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class CategoryRowViewHolder extends RecyclerView.ViewHolder {

    public final TextView mobileText;
    public final View mobileMarker;
    public final TextView tvText;
    public final View tvMarker;

    public CategoryRowViewHolder(View view) {
        super(view);
        mobileText  = view.findViewById(R.id.tv_cat_mob);
        mobileMarker= view.findViewById(R.id.vw_cat_mob);
        tvText      = view.findViewById(R.id.tv_cat_tv);
        tvMarker    = view.findViewById(R.id.vw_cat_tv);
    }
}
