/*
 * Runs a startup refresh screen that walks through three steps, live, movies and series, updating
 * a percentage, a status line and a row of step markers. onCreate leaves for the main screen when
 * offline; otherwise it records the current time under update_date and starts the chain. Each step
 * either moves straight to the next method, when its date pref is empty or its auto-update switch
 * is off, or starts a SyncLoader with index 0, 1 or 2 and goes no further itself. finishSync ends
 * the chain by opening the main screen. countJsonItems is a standalone helper that counts the
 * top-level elements of a JSON array.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import e.SetupHelper;

import app.callbacks.InsetsPaddingListener;

import app.callbacks.SyncLoader;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

public class DataSyncActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    public ProgressBar progressBar;
    public View lineLive, lineMovies, lineSeries;
    public View stepLive, stepMovies, stepSeries;
    public TextView percentText, statusText;
    public ConnectivityHelper dbHelper;
    public SessionPrefs prefs;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_data_sync;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(19));

        dbHelper = new ConnectivityHelper(this, 0);
        prefs = new SessionPrefs((Context) this);


        percentText = findViewById(R.id.tv_sync_percent);
        statusText = findViewById(R.id.tv_sync_status);
        progressBar = findViewById(R.id.pb_sync);

        lineLive = findViewById(R.id.view_line_live);
        lineMovies = findViewById(R.id.view_line_movies);
        lineSeries = findViewById(R.id.view_line_series);

        stepLive = findViewById(R.id.view_step_live);
        stepMovies = findViewById(R.id.view_step_movies);
        stepSeries = findViewById(R.id.view_step_series);


        // Offline: show the error toast and go straight to the main screen; returning here skips
        // the timestamp and every sync step.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(DataSyncActivity.this, getString(R.string.err_internet_not_connected), 0);
            MainNavigator.openMain(this);
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Formatted with the default locale as day-month-year and 24-hour time; it is stored
        // before any step runs, so it is written even when every step ends up skipped.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        dbHelper.setPref("update_date", format.format(calendar.getTime()));

        // Indeterminate, so the bar shows no fraction; only the percent text and step markers
        // report progress.
        progressBar.setIndeterminate(true);

        // Both calls run back to back on the UI thread, so the preparing state is replaced before
        // a frame can show it and the screen opens at 45% with the live step lit.
        updateSteps(5, 0, getString(R.string.sync_preparing));
        updateSteps(45, 1, getString(R.string.sync_live));

        // An empty date_tv skips the live step; otherwise auto_update_live, true when never set,
        // chooses between starting loader 0 and moving on to movies.
        if (prefs.getPref("date_tv").isEmpty()) {
            syncMovies();

        } else  {
            if (prefs.prefs.getBoolean("auto_update_live", true)) {
                new SyncLoader(this, 0).execute();
            } else {
                syncMovies();
            }
        }
    }

    /**
     * Same rule as the live step, keyed on date_movies and auto_update_movies, using loader 1 and
     * falling through to syncSeries.
     */
    public final void syncMovies() {

        updateSteps(70, 2, getString(R.string.sync_movies));

        if (prefs.getPref("date_movies").isEmpty()) {
            syncSeries();
        } else  {
            if (prefs.prefs.getBoolean("auto_update_movies", true)) {
                new SyncLoader(this, 1).execute();
            } else {
                syncSeries();
            }
        }
    }

    /**
     * Last sync step, keyed on date_series and auto_update_series with loader 2; element is
     * already 3, so every marker is lit from here on.
     */
    public final void syncSeries() {

        updateSteps(90, 3, getString(R.string.sync_series));

        if (prefs.getPref("date_series").isEmpty()) {
            finishSync();
        } else  {
            if (prefs.prefs.getBoolean("auto_update_series", true)) {
                new SyncLoader(this, 2).execute();
            } else {
                finishSync();
            }
        }
    }

    public final void finishSync() {
        // A late call after the activity has begun finishing does nothing, so no toast or
        // navigation comes from a closing screen.
        if (isFinishing()) {
            return;
        }

        updateSteps(100, 3, getString(R.string.sync_done));
        Toast.makeText(this, getString(R.string.sync_done), Toast.LENGTH_SHORT).show();
        MainNavigator.openMain(this);
    }

    /**
     * element counts lit steps: each line and marker pair turns active once element reaches its
     * index, 1 for live, 2 for movies, 3 for series. For example updateSteps(70, 2, text) lights
     * live and movies and leaves series inactive, while element 0 leaves all three inactive.
     */
    public final void updateSteps(int percent, int element, String text) {
        statusText.setText(text);
        percentText.setText(percent + "%");

        lineLive.setBackgroundResource(element >= 1 ? R.drawable.bg_sync_line_active : R.drawable.bg_sync_line_inactive);
        lineMovies.setBackgroundResource(element >= 2 ? R.drawable.bg_sync_line_active : R.drawable.bg_sync_line_inactive);
        lineSeries.setBackgroundResource(element >= 3 ? R.drawable.bg_sync_line_active : R.drawable.bg_sync_line_inactive);

        stepLive.setBackgroundResource(element >= 1 ? R.drawable.bg_sync_step_active : R.drawable.bg_sync_step_inactive);
        stepMovies.setBackgroundResource(element >= 2 ? R.drawable.bg_sync_step_active : R.drawable.bg_sync_step_inactive);
        stepSeries.setBackgroundResource(element >= 3 ? R.drawable.bg_sync_step_active : R.drawable.bg_sync_step_inactive);
    }

    /**
     * Counts a top-level JSON array's elements by skipping each value instead of parsing it, so
     * [{"a":1},[1,2],3] gives 3. Null or empty input returns 0, and input that is not an array or
     * is malformed makes the reader throw IOException or IllegalStateException, which also returns
     * 0.
     */
    public static int countJsonItems(DataSyncActivity dataSyncActivity, String jsonResponse) {
        if (jsonResponse == null || jsonResponse.isEmpty())
            return 0;

        // try-with-resources closes the reader on every path, including the zero returned from the
        // catch.
        try (JsonReader reader = new JsonReader(new StringReader(jsonResponse))) {
            int count = 0;
            reader.beginArray();
            while (reader.hasNext()) {
                reader.skipValue();
                count++;
            }
            reader.endArray();
            return count;
        } catch (IOException | IllegalStateException e) {
            return 0;
        }
    }
}
