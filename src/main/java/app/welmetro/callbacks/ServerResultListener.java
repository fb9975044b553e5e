/*
 * Reacts to the start and the result of a GlossyActivity content request: mode 0 serves live TV
 * and any other mode serves series. onStart shows the section's tiles and bar, resets the
 * activity's shared counter to 0 and posts a runnable on the section's Handler. onResult ends the
 * loading state, then either starts the bar animation and saves the date, or clears the date and
 * hides the bar. Code "1" counts as success, "3" shows the server's own message, and any other
 * code shows a generic not-connected error.
 */
package app.welmetro.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import lantevik.welmetro.activity.ui.GlossyActivity;

import store.cood.istar.R;

import listeners.RequestListener;
import utils.DialogUtils;

public final class ServerResultListener implements RequestListener {

    private final int mode;
    public final GlossyActivity activity;

    public ServerResultListener(GlossyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(String code, String message) {
        switch (mode) {
            case 0:
                // Once the activity is finishing, the result is dropped: no UI change and no
                // update to the stored date.
                if (!activity.isFinishing()) {
                    GlossyActivity.finishLoading(activity);
                    if (code.equals("1")) {
                        // The bar is set to the counter's current value before the animator
                        // continues counting from it.
                        activity.pbLive.setProgress(activity.progressLive);
                        activity.handlerLive.postDelayed(new GlossyProgressAnimator(activity, 0), 10);
                        // The timestamp is saved before updateStatus, so checkDate reads the new
                        // date_tv value.
                        activity.spHelper.saveTimestamp("date_tv");
                        activity.updateStatus(DialogUtils.checkDate(activity.spHelper, "date_tv"), "date_tv", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // Clearing date_tv makes the preference empty again, so the home menu
                        // treats live TV as not loaded and the next tap loads instead of opening
                        // the list.
                        activity.spHelper.clearValue("date_tv");
                        // updateStatus receives true only on these failure paths and false on
                        // success.
                        activity.updateStatus(DialogUtils.checkDate(activity.spHelper, "date_tv"), "date_tv", true);
                        activity.pbLive.setVisibility(View.GONE);
                        // Code "3" shows the message text sent back with the result; every other
                        // failure code shows the generic connection error string.
                        if (code.equals("3")) {
                            Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                if (!activity.isFinishing()) {
                    GlossyActivity.finishLoading(activity);
                    if (code.equals("1")) {
                        activity.handlerSeries.postDelayed(new GlossyProgressAnimator(activity, 3), 10);
                        activity.spHelper.saveTimestamp("date_series");
                        activity.updateStatus(DialogUtils.checkDate(activity.spHelper, "date_series"), "date_series", false);
                        Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the series branch mirrors the live one: date_series is
                        // emptied, the status is refreshed with true and the series bar is hidden.
                        activity.spHelper.clearValue("date_series");
                        activity.updateStatus(DialogUtils.checkDate(activity.spHelper, "date_series"), "date_series", true);
                        activity.pbSeries.setVisibility(View.GONE);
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

    @Override
    public final void onStart() {
        // Case order in a switch does not affect matching: mode 0 still reaches its own case, and
        // every other value takes the series branch.
        switch (mode) {
            default:
                GlossyActivity.startLoading(activity);
                activity.findViewById(R.id.vw_serials).setVisibility(View.VISIBLE);
                activity.pbSeries.setVisibility(View.VISIBLE);
                // The counter is reset before the runnable is posted so the bar starts from 0; the
                // same field is shared with the code that later advances it.
                activity.progressSeries = 0;
                activity.pbSeries.setProgress(0);
                activity.handlerSeries.postDelayed(new androidx.room.RepeatingRunnable(this, 13), 20);
                break;
            case 0:
                GlossyActivity.startLoading(activity);
                activity.findViewById(R.id.vw_live_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_live_epg).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_catch_up).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.vw_multiple_screen).setVisibility(View.VISIBLE);
                activity.pbLive.setVisibility(View.VISIBLE);
                activity.progressLive = 0;
                activity.pbLive.setProgress(0);
                // The live start posts to handlerLive with 12 where the series start posts to
                // handlerSeries with 13, both after 20 ms.
                activity.handlerLive.postDelayed(new androidx.room.RepeatingRunnable(this, 12), 20);
                break;
        }
    }
}
