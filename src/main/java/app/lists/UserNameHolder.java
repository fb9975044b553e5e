/*
 * Caches a user-name text view and its surrounding row layout, looked up once when the holder is
 * built so binding code can set them directly.
 */
package app.lists;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.ItemHolder;

import store.cood.istar.R;

public final class UserNameHolder extends ItemHolder {

    public final TextView userName;
    public final RelativeLayout userListContainer;

    public UserNameHolder(View view) {
        super(view);
        userName = view.findViewById(R.id.tv_users_name);
        userListContainer = view.findViewById(R.id.rl_users_list);
    }
}
