/*
 * In mode 1, onStart covers the movie tile and shows a zeroed bar, and onResult either completes
 * the bar and stores the date or clears the date and hides the bar. In mode 0, only onLoginResult
 * does work, saving the refreshed account and server details. Both result paths return without
 * touching the screen once the activity is finishing.
 */
package callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import app.listeners.LoginListener;
import app.models.AccountInfo;
import app.models.ServerInfo;
import app.welmetro.callbacks.ChristmasProgressRunnable;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Server callbacks of the Christmas home, chosen by mode: 0 the account details asked for on
 * opening, which are stored again; 1 the movie catalogue download, shown on the movie tile's bar.
 */
public final class ChristmasApiCallback implements LoginListener, RequestListener {

    public final ChristmasActivity activity;
    public final int mode;

    public ChristmasApiCallback(ChristmasActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        // Mode 0's account request shows no dialog or bar.
        if (mode == 1) {
            ChristmasActivity.showProgressDialog(activity);
            activity.findViewById(R.id.vw_movie).setVisibility(View.VISIBLE);
            activity.movieProgress.setVisibility(View.VISIBLE);
            // The percentage and the bar both restart at 0 so a reload runs the full range again.
            activity.moviePercent = 0;
            activity.movieProgress.setProgress(0);
        }
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo,
                              String allowedOutputFormats) {
        if ("1".equals(status) && !activity.isFinishing()) {
            activity.prefs.saveUserInfo(accountInfo, serverInfo);
        }
    }

    @Override
    public void onResult(String success, String msg) {
        // A closing screen is left alone, including its progress dialog.
        if (activity.isFinishing()) {
            return;
        }
        ChristmasActivity.hideProgressDialog(activity);
        // Success is exactly "1"; any other code, including null-free values like "0" or "3",
        // takes the failure path.
        if (success.equals("1")) {
            // The bar runs to the end and the download date is stored once.
            activity.movieHandler.postDelayed(new ChristmasProgressRunnable(activity, 0), 10);
            activity.prefs.saveTimestamp("date_movies");
            // The date was just saved, so the first argument is normally false here.
            activity.updateDateLabel(activity.prefs.getPref("date_movies").isEmpty(), "date_movies", false);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the date makes the tile count as never downloaded, so
            // ChristmasClickListener's next tap downloads instead of opening.
            activity.prefs.clearValue("date_movies");
            activity.updateDateLabel(activity.prefs.getPref("date_movies").isEmpty(), "date_movies", true);
            activity.movieProgress.setVisibility(View.GONE);
            // Code "3" shows the server's own message; every other failure shows the generic
            // not-connected text.
            if (success.equals("3")) {
                Toasty.makeText(activity, true, msg, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
