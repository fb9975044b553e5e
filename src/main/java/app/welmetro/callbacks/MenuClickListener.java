/*
 * Routes taps on GlossyActivity's home menu entries, and mode fixes which entry an instance
 * serves. Some entries just open a screen, and several of those are gated by activity.checkAccess.
 * For live TV, movies and series, the stored date preference decides the path: an empty value runs
 * the loader directly. Open entries (0, 13 and default) show the list screen once data exists.
 * Reload entries (3, 4, 5) go through the reload dialog, with a GlossyCallback mode that reloads
 * the same section.
 */
package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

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
import lantevik.welmetro.activity.ui.GlossyActivity;

import app.dialogs.DialogHelper;

public final class MenuClickListener implements View.OnClickListener {

    // selects which home screen entry this listener handles
    private final int mode;
    private final GlossyActivity activity;

    public MenuClickListener(GlossyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // SeriesActivity opens only once date_series holds a value; before that the tap
                // runs loadSeries instead.
                if (activity.spHelper.getPref("date_series").isEmpty()) {
                    activity.loadSeries();
                } else {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                }
                break;
            case 1:
                // When checkAccess returns false, this tap does nothing further; modes 2, 7 and 8
                // follow the same gate.
                if (activity.checkAccess()) {
                    activity.startActivity(new Intent(activity, CategoriesActivity.class));
                }
                break;
            case 2:
                if (activity.checkAccess()) {
                    activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                }
                break;
            case 3:
                if (!activity.spHelper.getPref("date_tv").isEmpty()) {
                    // GlossyCallback mode 2 maps to loadLive in perform, so confirming the dialog
                    // reloads live TV; modes 3 and 7 below do the same for movies and series.
                    DialogHelper.showReloadDialog(activity, "date_tv", new GlossyCallback(activity, 2));
                } else {
                    activity.loadLive();
                }
                break;
            case 4:
                if (!activity.spHelper.getPref("date_movies").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_movies", new GlossyCallback(activity, 3));
                } else {
                    activity.loadMovies();
                }
                break;
            case 5:
                if (!activity.spHelper.getPref("date_series").isEmpty()) {
                    DialogHelper.showReloadDialog(activity, "date_series", new GlossyCallback(activity, 7));
                } else {
                    activity.loadSeries();
                }
                break;
            case 6:
                // Notifications, downloads (9), profile (11) and settings (12) open without the
                // checkAccess gate.
                activity.startActivity(new Intent(activity, NotificationsActivity.class));
                break;
            case 7:
                if (activity.checkAccess()) {
                    activity.startActivity(new Intent(activity, CatchUpActivity.class));
                }
                break;
            case 8:
                if (activity.checkAccess()) {
                    activity.startActivity(new Intent(activity, RadioActivity.class));
                }
                break;
            case 9:
                activity.startActivity(new Intent(activity, DownloadActivity.class));
                break;
            case 10:
                // The callback's dismiss carries the logout: when logged in it clears data and
                // session, then opens the user list and finishes this activity.
                DialogHelper.showLogoutDialog(activity, new GlossyCallback(activity, 1));
                break;
            case 11:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                break;
            case 12:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case 13:
                // Mode 13 is the live counterpart of mode 0: it loads live TV when nothing is
                // stored, otherwise it opens LiveTvActivity with pageType "online".
                if (activity.spHelper.getPref("date_tv").isEmpty()) {
                    activity.loadLive();
                } else {
                    Intent intent = new Intent(activity, LiveTvActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                break;
            default:
                // Every mode not matched above, including negative values and values above 13, is
                // handled as the movies entry.
                if (activity.spHelper.getPref("date_movies").isEmpty()) {
                    activity.loadMovies();
                } else {
                    Intent intent = new Intent(activity, MovieActivity.class);
                    intent.putExtra("pageType", "online");
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
