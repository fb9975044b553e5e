/*
 * Animates one of OneUIActivity's progress bars from its current value up to 100, then hides the
 * bar and its section views near the end. It does this by reposting itself on the handler that
 * belongs to that bar. The counter is a shared percent field on the activity, so resetting it to 0
 * before posting starts a fresh run. Two runnables posted for the same bar would both advance that
 * one counter. The mode picks the bar and decides whether the load date is saved again on every
 * step.
 */
package app.welmetro.callbacks;

import android.view.View;

import utils.DialogUtils;

import lantevik.welmetro.activity.ui.OneUIActivity;

import store.cood.istar.R;

public final class OneUiProgressRunnable implements Runnable {

    /**
     * Selects the branch in run(). 0 is movies, 1 is live, 2 is live with date saving, 3 is series
     * with date saving, and any other value is series without it.
     */
    public final int mode;
    public final OneUIActivity activity;

    public OneUiProgressRunnable(OneUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Steps a progress bar by one every 10 ms; its section views are hidden at 99.
    @Override
    public final void run() {
        // Traced from 0, each call adds one and the 99th call hides the views. The 100th call sets
        // 100 and still reposts, and the next call finds 100 and ends the chain. A counter already
        // at 100 or more does nothing.
        switch (mode) {
            case 0:
                if (activity.moviePercent < 100) {

                    activity.moviePercent++;
                    activity.movieProgress.setProgress(activity.moviePercent);
                    if (activity.moviePercent == 100 - 1) {
                        activity.findViewById(R.id.vw_movie).setVisibility(View.GONE);
                        activity.movieProgress.setVisibility(View.GONE);
                    }
                    // Reposting on movieHandler keeps each step on that handler, ten milliseconds
                    // after the previous one.
                    activity.movieHandler.postDelayed(this, 10);
                }
                break;
            case 1:
                if (activity.livePercent < 100) {
                    // Mode 1 is the plain live counter, continuing from whatever livePercent holds
                    // when it is first posted.
                    activity.livePercent++;
                    activity.liveProgress.setProgress(activity.livePercent);
                    if (activity.livePercent == 100 - 1) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgress.setVisibility(View.GONE);
                    }
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 2:
                if (activity.livePercent < 100) {
                    activity.livePercent++;
                    activity.liveProgress.setProgress(activity.livePercent);
                    if (activity.livePercent == 100 - 1) {
                        activity.findViewById(R.id.vw_live_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_live_epg).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_catch_up).setVisibility(View.GONE);
                        activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.GONE);
                        activity.liveProgress.setVisibility(View.GONE);
                    }
                    // Unlike mode 1, this branch saves the date_tv timestamp and redraws its label
                    // on every step. A run from 0 therefore writes the preference about a hundred
                    // times, always with false for the label.
                    activity.prefs.saveTimestamp("date_tv");
                    activity.updateDateLabel(DialogUtils.checkDate(activity.prefs, "date_tv"), "date_tv", false);
                    activity.liveHandler.postDelayed(this, 10);
                }
                break;
            case 3:
                if (activity.seriesPercent < 100) {
                    activity.seriesPercent++;
                    activity.seriesProgress.setProgress(activity.seriesPercent);
                    if (activity.seriesPercent == 100 - 1) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgress.setVisibility(View.GONE);
                    }
                    // Same per-step date saving as mode 2, but keyed on date_series and driven by
                    // seriesHandler and seriesPercent.
                    activity.prefs.saveTimestamp("date_series");
                    activity.updateDateLabel(DialogUtils.checkDate(activity.prefs, "date_series"), "date_series", false);
                    activity.seriesHandler.postDelayed(this, 10);
                }
                break;
            default:
                // The default branch is the plain series counter; any mode other than 0 to 3, such
                // as 4, lands here.
                if (activity.seriesPercent < 100) {
                    activity.seriesPercent++;
                    activity.seriesProgress.setProgress(activity.seriesPercent);
                    if (activity.seriesPercent == 100 - 1) {
                        activity.findViewById(R.id.vw_serials).setVisibility(View.GONE);
                        activity.seriesProgress.setVisibility(View.GONE);
                    }
                    activity.seriesHandler.postDelayed(this, 10);
                }
                break;
        }
    }
}
