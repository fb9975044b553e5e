/*
 * Reacts to the start and end of a background load for ChristmasActivity: mode 0 handles live TV
 * and any other mode handles series. onStart() shows the progress dialog, reveals the section
 * views, zeroes that section's counter and bar, and posts a RepeatingRunnable. onResult() hides
 * the dialog and then does one of two things. On success it hands the counter to
 * ChristmasProgressRunnable to finish the bar; otherwise it rolls the stored date back. The
 * counter that onStart() zeroes is the same field the progress runnable later counts up.
 */
package app.welmetro.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import utils.DialogUtils;

import listeners.RequestListener;

import lantevik.welmetro.activity.ui.ChristmasActivity;

import store.cood.istar.R;

public final class ChristmasTaskCallback implements RequestListener {

    public final int mode;
    public final ChristmasActivity activity;

    public ChristmasTaskCallback(ChristmasActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // Only mode 0 is handled on its own; every other value, for example 1, takes the series
        // branch.
        switch (mode) {
            case 0:
                ChristmasActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.liveProgress.setVisibility(View.VISIBLE);
                // Zeroing the shared counter before anything is posted makes the later progress
                // run count a full 0 to 100 instead of resuming an earlier value.
                activity.livePercent = 0;
                activity.liveProgress.setProgress(0);
                // Posted on liveHandler, the same handler the success path later uses for
                // ChristmasProgressRunnable mode 1.
                activity.liveHandler.postDelayed(new androidx.room.RepeatingRunnable(this, 9), 20);
                break;
            default:
                ChristmasActivity.showProgressDialog(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.seriesProgress.setVisibility(View.VISIBLE);
                activity.seriesPercent = 0;
                activity.seriesProgress.setProgress(0);
                // The series branch passes 10 instead of 9 and uses seriesHandler, in step with
                // the series progress runnable.
                activity.seriesHandler.postDelayed(new androidx.room.RepeatingRunnable(this, 10), 20);
                break;
        }
    }

    @Override
    public final void onResult(String code, String message) {
        switch (mode) {
            case 0:
                // Nothing is touched once the activity is finishing. A load that completes after
                // the screen closes changes no dialog, toast or label.
                if (!activity.isFinishing()) {
                    ChristmasActivity.hideProgressDialog(activity);
                    // Code "1" is success. The bar is resynced to the current counter, and
                    // ChristmasProgressRunnable mode 1 carries it on to 100, hiding the live views
                    // at 99. The date_tv timestamp is saved once here and its label redrawn with
                    // false.
                    if (code.equals("1")) {
                        activity.liveProgress.setProgress(activity.livePercent);
                        activity.liveHandler.postDelayed(new ChristmasProgressRunnable(activity, 1), 10);
                        activity.prefs.saveTimestamp("date_tv");
                        activity.updateDateLabel(DialogUtils.checkDate(activity.prefs, "date_tv"), "date_tv", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.prefs.clearValue("date_tv");
                        activity.updateDateLabel(DialogUtils.checkDate(activity.prefs, "date_tv"), "date_tv", true);
                        activity.liveProgress.setVisibility(View.GONE);
                        if (code.equals("3")) {
                            Toasty.makeText(activity, true, message,Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                if (!activity.isFinishing()) {
                    ChristmasActivity.hideProgressDialog(activity);
                    if (code.equals("1")) {
                        // The series path skips the setProgress() resync. It posts mode 4, which
                        // falls to the plain series counter without per-step date saving.
                        activity.seriesHandler.postDelayed(new ChristmasProgressRunnable(activity, 4), 10);
                        activity.prefs.saveTimestamp("date_series");
                        activity.updateDateLabel(DialogUtils.checkDate(activity.prefs, "date_series"), "date_series", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.prefs.clearValue("date_series");
                        activity.updateDateLabel(DialogUtils.checkDate(activity.prefs, "date_series"), "date_series", true);
                        activity.seriesProgress.setVisibility(View.GONE);
                        if (code.equals("3")) {
                            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }
}
