/*
 * Keeps the label, check icon and row layout of a checkable item. ActionClickListener case 0 swaps
 * the image in checkImage whenever the item is toggled.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class CheckboxViewHolder extends e5.g1_2 {

    public final TextView nameText;
    public final ImageView checkImage;
    public final RelativeLayout checkRow;

    public CheckboxViewHolder(View view) {
        super(view);
        nameText = view.findViewById(R.id.tv_checkbox);
        checkImage = view.findViewById(R.id.iv_checkbox);
        checkRow = view.findViewById(R.id.rl_checkbox);
    }
}
