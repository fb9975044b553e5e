/*
 * Each run moves one of PlayBoxActivity's progress bars up by one step and reposts itself on that
 * section's Handler every 10 ms. From 0 the bar takes about 100 runs, roughly one second, to reach
 * 100. The activity owns the counters, bars and handlers, and this class only reads and advances
 * them. Modes 1 and 2 drive the live bar, 0 drives the movie bar, and 3 or any other value drives
 * the series bar. Modes 2 and 3 also save the section's date and refresh its status on every step.
 */
package app.welmetro.callbacks;

import android.view.View;

import lantevik.welmetro.activity.ui.PlayBoxActivity;

import store.cood.istar.R;

import utils.DialogUtils;

public final class ProgressAnimator implements Runnable {

    private final int mode;
    private final PlayBoxActivity activity;

    public ProgressAnimator(PlayBoxActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                // The < 100 check ends the loop: at 99 the counter becomes 100, the bar is set and
                // one more post is made, and the next run finds 100 and posts nothing.
                if (activity.progressLive < 100) {
                    activity.progressLive++;
                    activity.pbLive.setProgress(activity.progressLive);
                    // The live tiles and the bar are hidden when the counter reaches 99, one run
                    // before the final run sets 100.
                    if (activity.progressLive == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.pbLive.setVisibility(View.GONE);
                    }
                    activity.handlerLive.postDelayed(this, 10);
                }
                break;
            case 2:
                if (activity.progressLive < 100) {
                    activity.progressLive++;
                    activity.pbLive.setProgress(activity.progressLive);
                    if (activity.progressLive == 99) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.pbLive.setVisibility(View.GONE);
                    }
                    // Mode 2 saves the date_tv timestamp and passes checkDate's result to
                    // updateStatus with false on every step while the bar runs.
                    activity.spHelper.saveTimestamp("date_tv");
                    activity.updateStatus(DialogUtils.checkDate(activity.spHelper, "date_tv"), "date_tv", false);
                    activity.handlerLive.postDelayed(this, 10);
                }
                break;
            // Mode 0 drives the movie bar, and only the single vw_movie tile is hidden at 99.
            case 0:
                if (activity.progressMovie < 100) {
                    activity.progressMovie++;
                    activity.pbMovie.setProgress(activity.progressMovie);
                    if (activity.progressMovie == 99) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.pbMovie.setVisibility(View.GONE);
                    }
                    activity.handlerMovie.postDelayed(this, 10);
                }
                break;
            // Mode 3 is the series counterpart of mode 2 and stamps date_series on each step.
            case 3:
                if (activity.progressSeries < 100) {
                    activity.progressSeries++;
                    activity.pbSeries.setProgress(activity.progressSeries);
                    if (activity.progressSeries == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.pbSeries.setVisibility(View.GONE);
                    }
                    activity.spHelper.saveTimestamp("date_series");
                    activity.updateStatus(DialogUtils.checkDate(activity.spHelper, "date_series"), "date_series", false);
                    activity.handlerSeries.postDelayed(this, 10);
                }
                break;
            // Any mode outside 0 to 3 animates the series bar without touching the stored date.
            default:
                if (activity.progressSeries < 100) {
                    activity.progressSeries++;
                    activity.pbSeries.setProgress(activity.progressSeries);
                    if (activity.progressSeries == 99) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.pbSeries.setVisibility(View.GONE);
                    }
                    activity.handlerSeries.postDelayed(this, 10);
                }
                break;
        }
    }
}
