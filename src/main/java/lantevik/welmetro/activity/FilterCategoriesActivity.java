/*
 * Lists every category of one type with a check box and marks the hidden ones as checked. onCreate
 * turns cat_type into two keys: one for the stored category list and one for the comma-separated
 * pref of hidden ids. Each category is checked when its id appears in that pref. The list then
 * goes to a DeviceAdapter with a ScreenCallback of type 21. finish reads isChanged to decide the
 * result.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.decoder.mpegh.ScreenCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;
import app.lists.DeviceAdapter;
import model.CategoryItem;

import lantevik.welmetro.utils.helper.ConnectivityHelper;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

/**
 * Chooses which categories of a list are hidden: every category of the cat_type of the intent
 * ("movie", "series", anything else live) with a check box, checked when it is hidden. A tap
 * stores the change at once (ActionClickListener action 0); when anything changed the screen
 * closes with RESULT_OK, and the list screen that started it rebuilds itself.
 */
public class FilterCategoriesActivity extends BaseActivity {

    /** "movie", "series" or "live". */
    public String type;
    /**
     * Reads both the stored category list and the filter pref.
     */
    public ConnectivityHelper dbHelper;
    /** Set by the first toggle, so the caller is told to reload. */
    public boolean isChanged;
    /**
     * Shared with the adapter; a category's selected flag means it is hidden.
     */
    public final ArrayList<CategoryItem> categories = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_catch_up;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(21));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.label_filter_categories);
        // The back icon also goes through finish, so a change is still reported.
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        // A missing extra is treated as live.
        type = getIntent().getStringExtra("cat_type");
        if (type == null) {
            type = "live";
        }
        dbHelper = new ConnectivityHelper(this, 0);
        String listKey;
        String filterKey;
        // Only "series" and "movie" get their own keys. Any other value, such as "radio", uses
        // json_live_cat and filter_live.
        switch (type) {
            case "series" -> {
                listKey = "json_series_cat";
                filterKey = "filter_series";
            }
            case "movie" -> {
                listKey = "json_movie_cat";
                filterKey = "filter_movie";
            }
            default -> {
                listKey = "json_live_cat";
                filterKey = "filter_live";
            }
        }
        // The pref is split on commas and compared as exact strings. For example, "12,40" hides
        // the categories with ids "12" and "40", and there is no trimming, so "12, 40" would yield
        // " 40".
        List<String> hidden = Arrays.asList(dbHelper.getPref(filterKey).split(","));
        // The empty second argument keeps hidden categories in the list, unlike
        // FilterActivity.loadCategories, so they can be unchecked.
        for (CategoryItem category : dbHelper.loadList(listKey, "")) {
            category.selected = hidden.contains(category.id);
            categories.add(category);
        }

        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DeviceAdapter(this, categories, new ScreenCallback(this, 21), 0));
        // With no categories the list is swapped for the empty row.
        if (categories.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            FrameLayout emptyLayout = findViewById(R.id.fl_empty);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else if (DeviceUtils.isTvBox(this)) {
            // On TV boxes the list takes focus so the D-pad starts on it.
            recyclerView.requestFocus();
        }
    }

    @Override
    public final void finish() {
        // MovieActionCallback and its siblings reload only on RESULT_OK with an Intent.
        if (isChanged) {
            // Without a change no result is set, so the caller gets the default RESULT_CANCELED
            // and does not reload.
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also calls finish so that the result above is set.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
