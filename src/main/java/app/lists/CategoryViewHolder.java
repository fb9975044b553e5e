/*
 * Looks up a category item's name label and row layout once, when the holder is created, so
 * binding code can read them without searching the view tree again.
 */
package app.lists;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class CategoryViewHolder extends e5.g1_2 {
    public final TextView nameText;
    public final RelativeLayout categoryRow;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        nameText     = itemView.findViewById(R.id.tv_category_name);
        categoryRow  = itemView.findViewById(R.id.rl_category);

    }
}
