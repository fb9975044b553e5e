/*
 * Finds a catch-up category row's name text, catch-up icon and container once, when the holder is
 * created, so each later bind of a recycled row reuses these fields instead of searching its views
 * again.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import store.cood.istar.R;

/**
 * Views of a catch-up category row, bound by MixedAdapter in mode 0.
 */
public final class CatchUpCategoryHolder extends e5.g1_2 {
    public final TextView catName;
    public final ImageView catchUpIcon;
    public final RelativeLayout catLayout;
    public CatchUpCategoryHolder(final View v) {
        super(v);
        catName = v.findViewById(R.id.tv_cat);
        catchUpIcon = v.findViewById(R.id.iv_catch_up);
        catLayout = v.findViewById(R.id.rl_cat);
    }
}
