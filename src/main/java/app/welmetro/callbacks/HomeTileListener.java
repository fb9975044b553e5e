package app.welmetro.callbacks;

import android.content.Intent;
import android.view.View;

import app.callbacks.MultiEventHandler;
import app.dialogs.Actionable;
import app.dialogs.Confirmable;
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
import lantevik.welmetro.activity.ui.ThemeHomeActivity;

/**
 * Tiles and icons of the homes built on ThemeHomeActivity, chosen by mode as on the Christmas
 * home: 0 series, 1 TV guide, 2 multi-screen, 3 notifications, 4 to 6 reload live, movies,
 * series, 7 catch-up, 8 radio, 9 downloads, 10 profile, 11 logout, 12 settings, 13 live TV,
 * 14 movies. A section never downloaded downloads instead of opening, and the screens built on
 * live TV wait for its download. On a section tile (13, 14, 0) a long press offers a reload. As
 * the reload or download dialog's callback, perform() downloads the mode's section.
 */
public final class HomeTileListener implements View.OnClickListener, View.OnLongClickListener,
        Actionable, Confirmable {

    public final ThemeHomeActivity activity;
    public final int mode;

    public HomeTileListener(ThemeHomeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0, 13, 14 -> {
                int section = section();
                if (activity.prefs.getPref(ThemeHomeActivity.DATE_KEYS[section]).isEmpty()) {
                    activity.loadSection(section);
                } else if (section == ThemeHomeActivity.SERIES) {
                    activity.startActivity(new Intent(activity, SeriesActivity.class));
                } else {
                    Class<?> screen = section == ThemeHomeActivity.LIVE ? LiveTvActivity.class : MovieActivity.class;
                    activity.startActivity(new Intent(activity, screen).putExtra("pageType", "online"));
                }
            }
            case 1 -> open(CategoriesActivity.class, true);
            case 2 -> open(MultipleScreenActivity.class, true);
            case 3 -> open(NotificationsActivity.class, false);
            case 4, 5, 6 -> {
                if (!offerReload()) {
                    activity.loadSection(section());
                }
            }
            case 7 -> open(CatchUpActivity.class, true);
            case 8 -> open(RadioActivity.class, true);
            case 9 -> open(DownloadActivity.class, false);
            case 10 -> open(ProfileActivity.class, false);
            case 11 -> DialogHelper.showLogoutDialog(activity, new MultiEventHandler(activity, 2));
            default -> open(SettingActivity.class, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        offerReload();
        // Not consumed, as on the other homes.
        return false;
    }

    @Override
    public void perform() {
        activity.loadSection(section());
    }

    /** The section of the tile: 4 and 13 live TV, 5 and 14 movies, the others series. */
    private int section() {
        return switch (mode) {
            case 4, 13 -> ThemeHomeActivity.LIVE;
            case 5, 14 -> ThemeHomeActivity.MOVIES;
            default -> ThemeHomeActivity.SERIES;
        };
    }

    private void open(Class<?> screen, boolean needsLive) {
        if (!needsLive || activity.checkAccess()) {
            activity.startActivity(new Intent(activity, screen));
        }
    }

    /** A section with a stored date asks before reloading and returns true; one without returns false. */
    private boolean offerReload() {
        String dateKey = ThemeHomeActivity.DATE_KEYS[section()];
        if (activity.prefs.getPref(dateKey).isEmpty()) {
            return false;
        }
        DialogHelper.showReloadDialog(activity, dateKey, this);
        return true;
    }
}
