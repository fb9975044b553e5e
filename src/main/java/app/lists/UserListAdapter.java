package app.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import app.callbacks.MultiEventHandler;
import app.dialogs.ClickHandler;
import app.dialogs.DialogHelper;
import app.models.LoginRequest;
import lantevik.welmetro.activity.UsersListActivity;

import store.cood.istar.R;

/**
 * The rows of the saved logins: name, its first letter on a colour that cycles every seven rows,
 * and the server or playlist address. A tap signs in again through the handler
 * (MultiEventHandler.openPlaylistAt), a long press asks before deleting the login.
 */
public final class UserListAdapter extends e5.i0_2 {

    private static final int[] COLORS = {
            R.color.color_setting_1, R.color.color_setting_2, R.color.color_setting_3,
            R.color.color_setting_4, R.color.color_setting_5, R.color.color_setting_6,
            R.color.color_setting_7};

    public final UsersListActivity activity;
    public final List<LoginRequest> items;
    public final MultiEventHandler handler;

    public UserListAdapter(UsersListActivity activity, List<LoginRequest> items, MultiEventHandler handler) {
        this.activity = activity;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public e5.g1_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_users_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull e5.g1_2 rawHolder, int position) {
        UserListHolder holder = (UserListHolder) rawHolder;
        LoginRequest user = items.get(position);
        holder.userListTitle.setText(user.name);
        holder.userLogo.setText(user.name.isEmpty() ? "" : user.name.substring(0, 1).toUpperCase());
        // A playlist shows its address; an Xtream login its user name and server.
        holder.userSubtitle.setText("playlist".equals(user.type)
                ? activity.getString(R.string.user_list_url) + " " + user.url
                : activity.getString(R.string.user_list_user_name) + " " + user.userName + "  " + user.url);
        holder.userBackground.setImageResource(COLORS[position % COLORS.length]);
        holder.userListLayout.setOnClickListener(v -> {
            UsersListActivity.currentPosition = holder.b();
            handler.openPlaylistAt(holder.b());
        });
        holder.userListLayout.setOnLongClickListener(v -> {
            DialogHelper.showDeleteDialog(activity, new ClickHandler() {
                @Override
                public void handle() {
                    activity.removeUser(holder.b());
                }
            });
            return true;
        });
    }
}
