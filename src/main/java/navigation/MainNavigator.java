package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import lantevik.welmetro.activity.DataSyncActivity;

import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import lantevik.welmetro.activity.ui.BlackPantherActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import lantevik.welmetro.activity.ui.MovieUiActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;
import lantevik.welmetro.activity.ui.RamadanActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.VUIActivity;
import lantevik.welmetro.activity.ui.VibeUIActivity;
import store.cood.istar.R;

/**
 * Finds the home screen and the background of the saved look. The login type picks the home:
 * "playlist" the playlist home, "single_stream" the single-stream list, "stream" and "one_ui" the
 * theme home of the pref "is_theme", and no login the select-player screen. is_theme numbers the
 * themes 0 One UI (the default), 1 Glossy, 2 V UI, 3 PlayBox, 4 Vibe UI, 5 Halloween,
 * 6 Christmas, 7 Sports, 8 Ramadan, 9 Black Panther, 10 Movie UI.
 */
public final class MainNavigator {

    private static final Class<?>[] THEME_HOMES = {
            OneUIActivity.class, GlossyActivity.class, VUIActivity.class, PlayBoxActivity.class,
            VibeUIActivity.class, HalloweenActivity.class, ChristmasActivity.class, SportsActivity.class,
            RamadanActivity.class, BlackPantherActivity.class, MovieUiActivity.class};

    /** The background of each colour theme page of the UI settings (0 Classic, 1 Dark, 2 Dark Grey, 3 Dark Blue). */
    private static final int[] PAGE_BACKGROUNDS = {
            R.color.theme_classic, R.drawable.bg_theme_dark, R.color.theme_dark_grey, R.color.theme_dark_blue};

    private MainNavigator() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
    }

    private static int theme(Context context) {
        int theme = prefs(context).getInt("is_theme", 0);
        return theme >= 0 && theme < THEME_HOMES.length ? theme : 0;
    }

    /** The home screen of the saved login type and theme. */
    public static Class<?> homeActivity(Context context) {
        switch (prefs(context).getString("login_type", "none")) {
            case "playlist":
                return PlaylistActivity.class;
            case "single_stream":
                return SingleStreamActivity.class;
            case "stream":
            case "one_ui":
                return THEME_HOMES[theme(context)];
            default:
                return SelectPlayerActivity.class;
        }
    }

    /**
     * Starts the home screen in a new task, as after sign-in or a sync, and closes the caller. A
     * theme login whose catalogues were last synced (update_date, else the live download's
     * date_tv) longer ago than the automation hours ("add_data", 5 by default) goes to
     * DataSyncActivity first when online; the sync stamps update_date and ends here again.
     */
    public static void openMain(Activity activity) {
        Class<?> home = homeActivity(activity);
        if (home != PlaylistActivity.class && home != SingleStreamActivity.class && home != SelectPlayerActivity.class
                && NetworkUtils.isConnected(activity) && syncDue(prefs(activity))) {
            home = DataSyncActivity.class;
        }
        Intent intent = new Intent(activity, home);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static boolean syncDue(SharedPreferences prefs) {
        String last = prefs.getString("update_date", "");
        if (last.isEmpty()) {
            last = prefs.getString("date_tv", "");
        }
        try {
            long synced = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(last).getTime();
            return System.currentTimeMillis() - synced > prefs.getInt("add_data", 5) * 3600_000L;
        } catch (ParseException e) {
            // nothing downloaded yet: the home offers the first download
            return false;
        }
    }

    /** Goes back to the home screen already running (the HOME key of the inner screens). */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, homeActivity(activity));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goHome(Activity activity) {
        openHome(activity);
    }

    public static void navigateHome(Activity activity) {
        openHome(activity);
    }

    public static void handleHomeKey(Activity activity) {
        openHome(activity);
    }

    /** The screen background of the saved theme. */
    public static int getBackgroundResource(Context context) {
        int page = new ThemeEngine(context).getThemePage();
        // The holiday backgrounds are dark: the light Classic page replaces them, so its dark text stays readable.
        switch (page == 0 ? 0 : theme(context)) {
            case 5:
                return R.drawable.bg_theme_halloween;
            case 6:
                return R.drawable.bg_theme_christmas;
            case 7:
                return R.drawable.bg_theme_sports;
            default:
                return PAGE_BACKGROUNDS[page];
        }
    }

    public static int getThemeBackground(Context context) {
        return getBackgroundResource(context);
    }

    public static int getBackgroundRes(Context context) {
        return getBackgroundResource(context);
    }
}
