/*
 * Caches the views of a user-list row: the title, the subtitle, a text view for the logo, a
 * rounded background image, and two relative layouts for the background and the row itself. The
 * lookups happen once per holder, so binding reuses the references instead of searching the view
 * tree.
 */
package app.lists;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.nemosofts.material.ImageViewRound;

import recycler.ItemHolder;

import store.cood.istar.R;

public final class UserListHolder extends ItemHolder {

    public final TextView userListTitle;
    public final TextView userLogo;
    public final TextView userSubtitle;
    public final ImageViewRound userBackground;
    public final RelativeLayout userBgLayout;
    public final RelativeLayout userListLayout;

    public UserListHolder(View view) {
        super(view);
        userListTitle = view.findViewById(R.id.tv_users_list);
        userLogo = view.findViewById(R.id.tv_users_logo);
        userSubtitle = view.findViewById(R.id.tv_users_list_sub);
        userBackground = view.findViewById(R.id.iv_color_bg);
        userBgLayout = view.findViewById(R.id.rl_users_bg);
        userListLayout = view.findViewById(R.id.rl_users_list);
    }
}
