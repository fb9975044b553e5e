/*
 * Advances one section's bar on GlossyActivity by one step per run and then reposts itself on that
 * section's handler. The counter, bar and handler all belong to the activity, so whoever posts
 * this first sets where the bar starts. From a counter of 0 it takes about 100 runs, roughly one
 * second. It stops by not reposting once the counter reaches 100.
 */
package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.GlossyActivity;

import store.cood.istar.R;

/**
 * Runs a Glossy home section's bar to the end after its catalogue has loaded, one step every
 * 10 ms, and hides the section's overlays at 99; chosen by mode: 0 live, 1 movies, any other
 * series.
 */
public final class GlossyProgressAnimator implements Runnable {

    public final GlossyActivity activity;
    public final int mode;

    public GlossyProgressAnimator(GlossyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                if (activity.progressLive < 100) {
                    // The pre-increment stores the new value on the activity and shows it in one
                    // step. For example, 98 becomes 99, which also triggers the hiding below.
                    activity.pbLive.setProgress(++activity.progressLive);
                    if (activity.progressLive == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.pbLive.setVisibility(View.GONE);
                    }
                    // The run still reposts after 99. The next run raises the counter to 100 and
                    // posts once more, and that last run finds 100 and ends the chain.
                    activity.handlerLive.postDelayed(this, 10);
                }
            }
            case 1 -> {
                if (activity.progressMovie < 100) {
                    activity.pbMovie.setProgress(++activity.progressMovie);
                    if (activity.progressMovie == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.pbMovie.setVisibility(View.GONE);
                    }
                    activity.handlerMovie.postDelayed(this, 10);
                }
            }
            default -> {
                if (activity.progressSeries < 100) {
                    activity.pbSeries.setProgress(++activity.progressSeries);
                    if (activity.progressSeries == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.pbSeries.setVisibility(View.GONE);
                    }
                    activity.handlerSeries.postDelayed(this, 10);
                }
            }
        }
    }
}
