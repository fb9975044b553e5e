/*
 * Lists the notifications in the shared list after dropping those whose ids are saved as hidden,
 * and shows an empty message in place of the list when none remain. The filtering edits
 * SharedData.notificationList itself, so the adapter, NotificationsWebActivity's lookup by
 * position and any later reader all see the filtered list.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import app.callbacks.InsetsPaddingListener;
import app.data.SharedData;
import app.lists.MenuAdapter;
import app.support.ActivityRef;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The panel's notifications (SharedData.notificationList) less the ones the user hid
 * (hidden_notify_ids). A tap opens one (NotificationsWebActivity), the close icon hides it.
 */
public class NotificationsActivity extends BaseActivity {

    public SessionPrefs sharedPref;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public RecyclerView.Adapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifications;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(8));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        sharedPref = new SessionPrefs((Context) this);
        // The default empty set means nothing is hidden when the key was never saved; the set is
        // only read here.
        Set<String> hidden = sharedPref.prefs.getStringSet("hidden_notify_ids", new HashSet<>());
        // Removes in place before the adapter is built, so row positions match the list indices
        // used when a row is opened.
        SharedData.notificationList.removeIf(item -> hidden.contains(item.id));
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MenuAdapter(2, SharedData.notificationList, new ActivityRef(this));
        recyclerView.setAdapter(adapter);
        // setEmpty runs once here; after a row is hidden it has to be called again for the empty
        // view to appear.
        setEmpty();
    }

    /** Shows the list, or the empty text once no notification is left. */
    public void setEmpty() {
        // Cleared on every call, so repeated calls never stack more than one empty view.
        emptyContainer.removeAllViews();
        if (SharedData.notificationList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Inflated with no parent, so the row's root layout parameters are dropped and the
            // container's defaults apply.
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null);
            // Only the main empty message shows; the sub line is hidden.
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On a TV box the list takes focus, so the remote can move through the rows at once.
            if (DeviceUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        }
    }
}
