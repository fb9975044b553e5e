package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.ActivityCallbacks;
import app.callbacks.MultiEventHandler;
import app.lists.UserListAdapter;
import app.models.LoginRequest;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The saved logins (the users table): a tap signs in again with one, a long press deletes it, and
 * the add button goes to the sign-in choices. The "from" extra is "app" when the list opened over
 * the app's own screens, so Back just closes it, and "" when it starts a task of its own (after a
 * logout, or from the sign-in screens), so Back goes to the sign-in choices.
 */
public class UsersListActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    /** The row last opened. */
    public static int currentPosition;

    public ArrayList<LoginRequest> userList;
    public DatabaseHelper userDb;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public UserListAdapter adapter;
    public String from = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_users_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new ActivityCallbacks(4));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        userDb = new DatabaseHelper(this);
        userList = userDb.getUsers();
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserListAdapter(this, userList, new MultiEventHandler(this, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_add_user).setOnClickListener(v -> openSignInChoices());
        setEmpty();
    }

    /** Deletes the login in the row and its saved account. */
    public void removeUser(int position) {
        if (position >= 0 && position < userList.size()) {
            userDb.removeUser(userList.remove(position).id);
            adapter.notifyItemRemoved(position);
            setEmpty();
        }
    }

    /** Shows the list, or the empty text when no login is saved. */
    public void setEmpty() {
        emptyContainer.removeAllViews();
        if (userList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null);
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
            findViewById(R.id.btn_add_user).requestFocus();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        }
    }

    /** The sign-in choices, reusing the screen when it is still in the task. */
    public void openSignInChoices() {
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from", "");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if ("app".equals(from)) {
                finish();
            } else {
                openSignInChoices();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
