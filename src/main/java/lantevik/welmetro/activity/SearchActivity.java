/*
 * Runs a landscape search screen for one kind of content, picked by the "page" string in the
 * launching intent. onCreate fills the public view fields, builds the result grid and hands this
 * activity to the button, keyboard-action and insets listeners. performSearch starts a background
 * task with the search field's text, chosen by that page kind. updateEmptyState switches between
 * the result grid and an empty placeholder, so both must run after onCreate has set the fields.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.nemosofts.material.ActivityClickListener;
import handlers.SearchActionListener;
import app.callbacks.InsetsPaddingListener;
import callbacks.SearchResultCallback;

import setup.SetupHelper;

import animators.GridItemAnimator;

import tasks.ContentSearchTask;
import tasks.SeriesSearchTask;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import version.ComponentHolder;

public class SearchActivity extends BaseActivity {

    /**
     * Passed as the first index to the back-button listener and the series search callback.
     */
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public String pageType;
    public ProgressBar progressBar;
    public EditText searchField;
    public FrameLayout emptyContainer;

    // Starts the search task that matches the page type passed in the intent.
    public final void performSearch() {
        // pageType must be non-null here, since a switch on a null String throws
        // NullPointerException. A value matching no case starts no task. The two Playlist cases
        // differ from plain Movie and Live only in passing true instead of false.
        switch (pageType) {
            case "MoviePlaylist":
                new ContentSearchTask(this, true, searchField.getText().toString(),
                        new ComponentHolder(this, 27)).execute();
                break;
            case "LivePlaylist":
                new ContentSearchTask(this, true, searchField.getText().toString(),
                        new SearchResultCallback(this, 1)).execute();
                break;
            case "Movie":
                new ContentSearchTask(this, false, searchField.getText().toString(),
                        new ComponentHolder(this, 27)).execute();
                break;
            case "Live":
                new ContentSearchTask(this, false, searchField.getText().toString(),
                        new SearchResultCallback(this, 1)).execute();
                break;
            case "Series":
                new SeriesSearchTask(this, searchField.getText().toString(),
                        new SearchResultCallback(this, DEFAULT_INDEX)).execute();
                break;
        }
    }

    /**
     * Only Boolean.FALSE shows the grid. TRUE and null both show the placeholder.
     */
    public final void updateEmptyState(Boolean isVisible) {
        if (Boolean.FALSE.equals(isVisible)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking placeholder rows.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View empty;
            // With a null parent, the layout params from row_empty's root are not applied.
            empty = inflater.inflate(R.layout.row_empty, null);
            empty.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
            emptyContainer.addView(empty);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so the layout is built in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(16));
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyLanguage(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new ActivityClickListener(this, DEFAULT_INDEX));

        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // Read once here. performSearch switches on this value later.
        pageType = intent.getStringExtra("page");

        progressBar = findViewById(R.id.pb);
        emptyContainer = findViewById(R.id.fl_empty);
        findViewById(R.id.iv_search).setOnClickListener(new ActivityClickListener(this, 1));

        recyclerView = findViewById(R.id.rv);
        // The span of 1 given here is replaced on the next line: 6 columns on a TV box, 5
        // elsewhere.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanCount(DeviceUtils.isTvBox(this) ? 6 : 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new GridItemAnimator());

        searchField = findViewById(R.id.edt_search);
        searchField.setOnEditorActionListener(new SearchActionListener(this, 7));

        // On a TV box the back icon is hidden, so focus goes straight to the search field for
        // remote input.
        if (DeviceUtils.isTvBox(this)) {
            searchField.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are consumed. Returning true stops the default handling for
        // these keys, and every other key falls through to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_HOME)) {
            MainNavigator.goHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
