/*
 * Holds the load-more button and its count label, found by id once when the row is made;
 * LoadMoreAdapter sets their alpha, click listener and text.
 */
package app.lists;

import android.view.View;
import android.widget.TextView;

import store.cood.istar.R;

public final class LoadMoreViewHolder extends e5.g1_2 {

    public final TextView loadMoreButton;
    public final TextView countText;

    public LoadMoreViewHolder(View v) {
        super(v);
        loadMoreButton = v.findViewById(R.id.btn_load_more);
        countText = v.findViewById(R.id.tv_load_more_count);
    }
}
