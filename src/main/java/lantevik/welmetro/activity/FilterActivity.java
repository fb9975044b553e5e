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

import app.callbacks.FilterButtonClickListener;
import app.callbacks.InsetsPaddingListener;
import app.dispatch2.MultiCallback;
import app.lists.CategoryAdapter;
import app.lists.FilterAdapter;
import app.models.StreamItem;
import app.network.TaskExecutor;
import interfaces.LiveListener;
import loaders.LiveLoader;
import model.CategoryItem;

import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import version.ComponentHolder;

/**
 * Picks a live channel of an Xtream login for the screen that started this one: the live
 * categories (after Favourite, Recently watched and Recently added) beside the selected
 * category's channels, loaded a page at a time as the grid scrolls. A tap on a channel returns
 * RESULT_OK with its stream_id.
 */
public class FilterActivity extends BaseActivity {

    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public RecyclerView recyclerView;
    public RecyclerView categoryList;
    public CategoryAdapter categoryAdapter;
    public FilterAdapter adapter;
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    public final ArrayList<StreamItem> itemList = new ArrayList<>();
    public String categoryId = "";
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
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(22));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.label_live);
        findViewById(R.id.iv_back_page).setOnClickListener(new FilterButtonClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_filter).setOnClickListener(new FilterButtonClickListener(this, 1));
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
     * Reads the live categories without those hidden by "filter_live" off the main thread; the
     * ComponentHolder lists them and opens the first server category.
     */
    public void loadCategories() {
        ComponentHolder listener = new ComponentHolder(this, 22);
        new TaskExecutor() {
            final ArrayList<CategoryItem> list = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected String doInBackground() {
                list.addAll(new ConnectivityHelper(FilterActivity.this, 0).loadList("json_live_cat",
                        new SessionPrefs((Context) FilterActivity.this).getPref("filter_live")));
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                listener.onEnd(list, result);
            }
        }.execute();
    }

    /** Loads the next page of the selected category for MultiCallback type 18. */
    public void loadContent() {
        isLoading = Boolean.TRUE;
        MultiCallback callback = new MultiCallback(this, 18);
        int filterType = switch (categoryId) {
            case "01" -> 1;
            case "02" -> 2;
            case "03" -> 3;
            default -> 0;
        };
        task = new LiveLoader(this, page, categoryId, filterType, new LiveListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onItemsLoaded(ArrayList list, String status) {
                callback.onListLoaded(list, status);
            }
        });
        task.execute();
    }

    /** Opens the category at position (an index of categories) from its first page. */
    public final void applyFilter(int position) {
        selectedPosition = position;
        categoryId = categories.get(position).id;
        if (task != null) {
            task.shutDown();
        }
        itemList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        isOver = Boolean.FALSE;
        isScroll = Boolean.FALSE;
        loadContent();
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
