/*
 * Holder that finds a thumbnail image, its container and the row's root view by id once, when it
 * is made, so binding code can use all three directly.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;

import store.cood.istar.R;

public final class ThumbViewHolder extends e5.g1_2 {
    public final ImageView thumb;
    public final View thumbContainer;
    public final View itemRoot;

    public ThumbViewHolder(View v) {
        super(v);
        thumb = v.findViewById(R.id.iv_thumb);
        thumbContainer = v.findViewById(R.id.fl_thumb_container);
        itemRoot = v.findViewById(R.id.ll_item_root);
    }
}
