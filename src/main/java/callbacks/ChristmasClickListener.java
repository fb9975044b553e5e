/*
 * Routes each Christmas home tile or icon to a download, a reload prompt or a screen, using the
 * mode fixed when the listener is attached. The stored download date of a section is the only sign
 * it has data. An empty "date_tv", "date_movies" or "date_series" means the catalogue must be
 * downloaded before its screen can open. Screens that need live channels go through open(), which
 * starts nothing unless the activity reports cached data. The reload tiles go through reload(),
 * which prompts only when data already exists.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import app.dialogs.DialogHelper;
import app.welmetro.callbacks.ChristmasActivityCallbacks;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;

/**
 * Tiles and icons of the Christmas home, chosen by mode: 0 series, 1 TV guide, 2 multi-screen,
 * 3 notifications, 4 to 6 reload live, movies, series, 7 catch-up, 8 radio, 9 downloads,
 * 10 profile, 11 logout, 12 settings, 13 live TV, 14 movies. A section whose catalogue was never
 * downloaded downloads it instead of opening; the screens built on live TV wait for its
 * download.
 */
public final class ChristmasClickListener implements View.OnClickListener {

    public final ChristmasActivity activity;
    public final int mode;

    public ChristmasClickListener(ChristmasActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // An empty series date means nothing was downloaded, so the tap downloads rather
                // than opening an empty screen.
                if (activity.prefs.getPref("date_series").isEmpty()) {
                    activity.loadSeries();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
            }
            // The TV guide, multi-screen, catch-up and radio pass true because they are built on
            // the live catalogue.
            case 1 -> open(CategoriesActivity.class, true);
            case 2 -> open(MultipleScreenActivity.class, true);
            case 3 -> open(NotificationsActivity.class, false);
            case 4 -> {
                // With a live date stored, reload shows the prompt and returns true, so loadLive
                // is skipped; with no date it returns false and the download starts at once.
                if (!reload("date_tv", 6)) activity.loadLive();
            }
            case 5 -> {
                if (!reload("date_movies", 4)) activity.loadMovies();
            }
            case 6 -> {
                if (!reload("date_series", 2)) activity.loadSeries();
            }
            case 7 -> open(CatchUpActivity.class, true);
            case 8 -> open(RadioActivity.class, true);
            case 9 -> open(DownloadActivity.class, false);
            case 10 -> open(ProfileActivity.class, false);
            // Logging out goes through a confirmation dialog whose callback is built with mode 1.
            case 11 -> DialogHelper.showLogoutDialog(activity, new ChristmasActivityCallbacks(activity, 1));
            case 12 -> open(SettingActivity.class, false);
            case 13 -> {
                if (activity.prefs.getPref("date_tv").isEmpty()) {
                    activity.loadLive();
                } else {
                    // The live and movie screens are opened with pageType "online".
                    activity.startActivity(new Intent(activity, LiveTvActivity.class).putExtra("pageType", "online"));
                }
            }
            // Mode 14 and any mode not listed above land here as the movies tile.
            default -> {
                if (activity.prefs.getPref("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    activity.startActivity(new Intent(activity, MovieActivity.class).putExtra("pageType", "online"));
                }
            }
        }
    }

    private void open(Class<?> screen, boolean needsLive) {
        // When live data is needed but not cached, the click does nothing and shows no message.
        if (!needsLive || activity.isDataCached()) {
            activity.startActivity(new Intent(activity, screen));
        }
    }

    /**
     * A section with data asks before reloading and returns true; one without returns false so
     * the caller loads it at once.
     */
    private boolean reload(String dateKey, int callbackMode) {
        // No stored date means there is nothing to reload, and no dialog is shown.
        if (activity.prefs.getPref(dateKey).isEmpty()) {
            return false;
        }
        // The callback mode is the one the caller passes: 6 for live, 4 for movies and 2 for
        // series.
        DialogHelper.showReloadDialog(activity, dateKey, new ChristmasActivityCallbacks(activity, callbackMode));
        return true;
    }
}
