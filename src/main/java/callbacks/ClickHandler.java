package callbacks;

import android.content.Intent;
import android.view.View;

import app.dialogs.DialogHelper;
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
import lantevik.welmetro.activity.ui.HalloweenActivity;

/**
 * Tiles and icons of the Halloween home, chosen by mode: 0 movies, 1 series, 2 TV guide,
 * 3 multi-screen, 4 to 6 reload live, movies, series, 7 notifications, 8 catch-up, 9 radio,
 * 10 downloads, 11 profile, 12 logout, 13 settings, 14 live TV. A section whose catalogue was
 * never downloaded downloads it instead of opening; the screens built on live TV wait for its
 * download.
 */
public final class ClickHandler implements View.OnClickListener {

    public final HalloweenActivity activity;
    public final int mode;

    public ClickHandler(HalloweenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                if (activity.prefManager.getPref("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    activity.startActivity(new Intent(activity, MovieActivity.class).putExtra("pageType", "online"));
                }
            }
            case 1 -> {
                if (activity.prefManager.getPref("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
            }
            case 2 -> open(CategoriesActivity.class, true);
            case 3 -> open(MultipleScreenActivity.class, true);
            case 4 -> {
                if (!reload("date_tv", 6)) activity.loadLiveTv();
            }
            case 5 -> {
                if (!reload("date_movies", 4)) activity.loadMovies();
            }
            case 6 -> {
                if (!reload("date_series", 2)) activity.loadSerials();
            }
            case 7 -> open(NotificationsActivity.class, false);
            case 8 -> open(CatchUpActivity.class, true);
            case 9 -> open(RadioActivity.class, true);
            case 10 -> open(DownloadActivity.class, false);
            case 11 -> open(ProfileActivity.class, false);
            case 12 -> DialogHelper.showLogoutDialog(activity, new DownloadDialogCallback(activity, 1));
            case 13 -> open(SettingActivity.class, false);
            default -> {
                if (activity.prefManager.getPref("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    activity.startActivity(new Intent(activity, LiveTvActivity.class).putExtra("pageType", "online"));
                }
            }
        }
    }

    private void open(Class<?> screen, boolean needsLive) {
        if (!needsLive || activity.isTvDataAvailable()) {
            activity.startActivity(new Intent(activity, screen));
        }
    }

    /**
     * A section with data asks before reloading and returns true; one without returns false so
     * the caller loads it at once.
     */
    private boolean reload(String dateKey, int callbackMode) {
        if (activity.prefManager.getPref(dateKey).isEmpty()) {
            return false;
        }
        DialogHelper.showReloadDialog(activity, dateKey, new DownloadDialogCallback(activity, callbackMode));
        return true;
    }
}
