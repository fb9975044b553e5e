/*
 * Lists the single-stream entries stored in DatabaseHelper, or shows an empty panel when there are
 * none. The list is read once, in onCreate, and the adapter shares that same list. The add button
 * opens AddSingleURLActivity, and row events go to a MultiEventHandler. On a TV box, focus goes to
 * the add button when the list is empty and to the list otherwise. Back is consumed and shows the
 * exit dialog instead of closing.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import app.callbacks.ActivityActionRunnable;
import app.callbacks.ActivityCallbacks;
import app.callbacks.MultiEventHandler;
import app.dialogs.DialogHelper;
import app.items.SingleStreamItem;
import app.lists.MixedAdapter;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The home of the single-stream login: the stream URLs saved under a name. A tap plays one, a
 * long press asks before deleting it, and the add button saves another. Back asks before quitting,
 * as on the other homes.
 */
public class SingleStreamActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    public static final int pageState = 0;

    /**
     * The one list that both this screen and MixedAdapter hold; it is filled once from the
     * database in onCreate.
     */
    public ArrayList<SingleStreamItem> streamList;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_stream;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new ActivityCallbacks(2));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        // Read only here, so an entry saved elsewhere appears only when this screen is created
        // again.
        streamList = new DatabaseHelper(this).getSingleStreams();
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter deletes from this same list, so a deleted row leaves streamList too.
        recyclerView.setAdapter(new MixedAdapter(this, streamList, new MultiEventHandler(this, 4)));
        findViewById(R.id.btn_add_stream).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddSingleURLActivity.class);
            // The "from" extra of "app" tells the add screen it was opened from inside the app.
            intent.putExtra("from", "app");
            startActivity(intent);
        });

        // The empty check runs once, at creation.
        if (streamList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null);
            // Only the main empty message shows; its sub-line is hidden.
            emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
            // The add button takes focus, so a remote can act on it at once.
            findViewById(R.id.btn_add_stream).requestFocus();
        } else if (DeviceUtils.isTvBox(this)) {
            recyclerView.requestFocus();
        }

        // The panel's popup ad, 600 ms after the screen opens.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(this, 15), 600);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the base class never sees this Back press and the screen stays open
        // behind the exit dialog.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
