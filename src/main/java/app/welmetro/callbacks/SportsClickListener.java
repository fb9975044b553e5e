package app.welmetro.callbacks;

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
import lantevik.welmetro.activity.ui.SportsActivity;

/**
 * Tiles and icons of the Sports home, chosen by mode: 0 series, 1 TV guide, 2 multi-screen,
 * 3 reload live, 4 notifications, 5 and 6 reload movies and series, 7 catch-up, 8 radio,
 * 9 downloads, 10 profile, 11 logout, 12 settings, 13 live TV, 14 movies. A section whose
 * catalogue was never downloaded downloads it instead of opening; the screens built on live TV
 * wait for its download.
 */
public final class SportsClickListener implements View.OnClickListener {

    public final SportsActivity activity;
    public final int mode;

    public SportsClickListener(SportsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                if (activity.settings.getPref("date_series").isEmpty()) {
                    activity.loadSerials();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
            }
            case 1 -> open(CategoriesActivity.class, true);
            case 2 -> open(MultipleScreenActivity.class, true);
            case 3 -> {
                if (!reload("date_tv", 6)) activity.loadLiveTv();
            }
            case 4 -> open(NotificationsActivity.class, false);
            case 5 -> {
                if (!reload("date_movies", 4)) activity.loadMovies();
            }
            case 6 -> {
                if (!reload("date_series", 2)) activity.loadSerials();
            }
            case 7 -> open(CatchUpActivity.class, true);
            case 8 -> open(RadioActivity.class, true);
            case 9 -> open(DownloadActivity.class, false);
            case 10 -> open(ProfileActivity.class, false);
            case 11 -> DialogHelper.showLogoutDialog(activity, new SportsDataCallback(activity, 1));
            case 12 -> open(SettingActivity.class, false);
            case 13 -> {
                if (activity.settings.getPref("date_tv").isEmpty()) {
                    activity.loadLiveTv();
                } else {
                    activity.startActivity(new Intent(activity, LiveTvActivity.class).putExtra("pageType", "online"));
                }
            }
            default -> {
                if (activity.settings.getPref("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    activity.startActivity(new Intent(activity, MovieActivity.class).putExtra("pageType", "online"));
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
        if (activity.settings.getPref(dateKey).isEmpty()) {
            return false;
        }
        DialogHelper.showReloadDialog(activity, dateKey, new SportsDataCallback(activity, callbackMode));
        return true;
    }
}
