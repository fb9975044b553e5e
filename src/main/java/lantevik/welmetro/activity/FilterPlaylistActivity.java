package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import e.SetupHelper;

import app.callbacks.FilterPlaylistClickListener;
import app.callbacks.FilterReloadTask;
import app.callbacks.InsetsPaddingListener;
import app.dispatch2.MultiCallback;
import app.lists.CategoryAdapter;
import app.lists.FilterAdapter;
import app.models.StreamItem;
import app.network.TaskExecutor;
import app.tasks.LoadPlaylistPageTask;
import model.CategoryItem;

import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import r0.p0_2;

import store.cood.istar.R;

import version.ComponentHolder;

/**
 * Picks a live channel of a playlist login for the screen that started this one: the playlist's
 * groups beside the selected group's channels, loaded a page at a time as the grid scrolls; a
 * group whose name marks adult content asks for the PIN first. A tap on a channel returns
 * RESULT_OK with its stream_id (the channel's URL).
 */
public class FilterPlaylistActivity extends BaseActivity {

    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public RecyclerView recyclerView;
    public RecyclerView categoryList;
    public CategoryAdapter categoryAdapter;
    public FilterAdapter adapter;
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    public final ArrayList<StreamItem> itemList = new ArrayList<>();
    /** The selected group; playlist channels are grouped by name. */
    public String categoryName = "";
    public int selectedPosition;
    public int page = 1;
    /** Set when a page came back empty: the category has no more channels. */
    public Boolean isOver = Boolean.FALSE;
    /** Set for the pages after the first, which are added to the adapter already shown. */
    public Boolean isScroll = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;
    /** The running page load; shut down when another category is picked. */
    public TaskExecutor task;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        p0_2.c(findViewById(R.id.theme_bg), new InsetsPaddingListener(23));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.label_live);
        findViewById(R.id.iv_back_page).setOnClickListener(new FilterPlaylistClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_filter).setOnClickListener(new FilterPlaylistClickListener(this, 1));
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        findViewById(R.id.btn_cat_filter).setVisibility(View.GONE);
        findViewById(R.id.pb_cat).setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        progressBar = findViewById(R.id.pb);
        progressBar.setVisibility(View.GONE);
        emptyLayout = findViewById(R.id.fl_empty);
        categoryList = findViewById(R.id.rv_cat);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = findViewById(R.id.rv);
        GridLayoutManager layoutManager = new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 8 : 7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Near the end of the loaded channels the next page is asked for.
                if (!itemList.isEmpty() && !Boolean.TRUE.equals(isLoading) && !Boolean.TRUE.equals(isOver)
                        && layoutManager.findLastVisibleItemPosition() >= itemList.size() - 1) {
                    isScroll = Boolean.TRUE;
                    loadContent();
                }
            }
        });

        loadCategories();
    }

    /**
     * Collects the playlist's groups off the main thread, one category per group in playlist
     * order; the ComponentHolder lists them and opens the first.
     */
    public final void loadCategories() {
        ComponentHolder listener = new ComponentHolder(this, 23);
        new TaskExecutor() {
            final ArrayList<CategoryItem> list = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected String doInBackground() {
                ArrayList<String> groups = new ArrayList<>();
                for (StreamItem item : new ConnectivityHelper(FilterPlaylistActivity.this, 0).getPlaylistLive()) {
                    if (!groups.contains(item.categoryId)) {
                        groups.add(item.categoryId);
                        list.add(new CategoryItem(item.categoryId, item.categoryId));
                    }
                }
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                listener.onEnd(list, result);
            }
        }.execute();
    }

    /** Loads the next page of the selected group for MultiCallback type 19. */
    public final void loadContent() {
        isLoading = Boolean.TRUE;
        task = new LoadPlaylistPageTask(this, page, categoryName, new MultiCallback(this, 19));
        task.execute();
    }

    /**
     * Opens the group at position (an index of categories) from its first page, after the PIN
     * when its name marks adult content (FilterReloadTask).
     */
    public final void selectCategory(int position) {
        selectedPosition = position;
        categoryName = categories.get(position).name;
        if (task != null) {
            task.shutDown();
        }
        new FilterReloadTask(this, position, 0).run();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** No categories to show. */
    public final void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        setEmpty();
    }

    /** Shows the channel grid, or the empty row when the category has no channels. */
    public final void setEmpty() {
        if (itemList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (task != null) {
            task.shutDown();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
