package app.lists;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

/**
 * A category row of a home screen (layout row_home_category): its title, the "see all" button
 * that CategoryClickListener serves, and the row's own list of cards, whose ContentAdapter reports
 * clicks with this holder's position through AdapterListenerPair.
 */
public final class CategoryHolder extends e5.g1_2 {
    public final TextView titleText;
    public final View seeAllView;
    public final RecyclerView cardList;

    public CategoryHolder(View v) {
        super(v);
        titleText = v.findViewById(R.id.tv_home_cat_title);
        seeAllView = v.findViewById(R.id.tv_home_cat_all);
        cardList = v.findViewById(R.id.rv_home_cat);
    }
}
