/*
 * Counts the three stored catalogues on a new thread and then posts the totals back to the main
 * looper, because the tile TextViews may only be changed on the main thread. Each call to
 * execute() starts its own thread and its own Handler, so overlapping calls each post their own
 * result. The mode is read only in show(), which casts the activity to the matching home class. A
 * mode that does not match the activity's class therefore throws ClassCastException on the main
 * thread.
 */
package app.welmetro.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.ThemeHomeActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

/**
 * Counts the stored live channels, movies and series off the main thread and shows the totals on
 * a home screen's tiles, chosen by mode: 0 Christmas, 1 Halloween, 2 the homes built on
 * ThemeHomeActivity, 5 Sports.
 */
public final class UiUpdateTask {

    public final Activity activity;
    public final int mode;

    public UiUpdateTask(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void execute() {
        // The Handler is bound to the main looper explicitly, so posting works whichever thread
        // calls execute().
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Counts are filled in order, so a failure keeps what was already read: if getSeries
            // throws, live and movies show their real sizes and series shows 0.
            int live = 0, movies = 0, series = 0;
            try {
                ConnectivityHelper helper = new ConnectivityHelper(activity, 0);
                live = helper.getLive().size();
                movies = helper.getMovies(null).size();
                series = helper.getSeries(null).size();
            } catch (Exception ignored) {
                // a catalogue that cannot be read counts as empty
            }
            // The locals are reassigned inside the try, so they are not effectively final; copying
            // them into an array lets the posted lambda capture them.
            int[] totals = {live, movies, series};
            main.post(() -> show(totals));
        }).start();
    }

    private void show(int[] totals) {
        // The counting can outlast the screen, and a closed home is left untouched.
        if (activity.isFinishing()) {
            return;
        }
        TextView live, movies, series;
        switch (mode) {
            case 0 -> {
                ChristmasActivity home = (ChristmasActivity) activity;
                live = home.totalLiveText;
                movies = home.totalMoviesText;
                series = home.totalSeriesText;
            }
            case 2 -> {
                ThemeHomeActivity home = (ThemeHomeActivity) activity;
                live = home.totalLiveText;
                movies = home.totalMoviesText;
                series = home.totalSeriesText;
            }
            case 1 -> {
                HalloweenActivity home = (HalloweenActivity) activity;
                live = home.tvTotalLive;
                movies = home.tvTotalMovies;
                series = home.tvTotalSerials;
            }
            // Every mode other than 0, 1 and 2 is treated as Sports, including 5.
            default -> {
                SportsActivity home = (SportsActivity) activity;
                live = home.totalLive;
                movies = home.totalMovies;
                series = home.totalSerials;
            }
        }
        live.setText(String.valueOf(totals[0]));
        movies.setText(String.valueOf(totals[1]));
        series.setText(String.valueOf(totals[2]));
    }
}
