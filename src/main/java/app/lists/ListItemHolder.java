/*
 * Holds the title, logo, "more" icon and container views of a list row with a logo, looked up by
 * id from the row's layout.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import store.cood.istar.R;

public final class ListItemHolder extends e5.g1_2 {
    public final TextView titleView;
    public final ImageView logoView;
    public final ImageView moreView;
    public final LinearLayout loginList;

    public ListItemHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.iv_list_title);
        logoView = v.findViewById(R.id.iv_list_logo);
        moreView = v.findViewById(R.id.iv_more);
        loginList = v.findViewById(R.id.rl_login_list);
    }
}
