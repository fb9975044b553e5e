package app.welmetro.callbacks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import app.listeners.LoginListener;
import app.models.AccountInfo;
import app.models.ServerInfo;
import lantevik.welmetro.activity.ui.SportsActivity;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Server callbacks of the Sports home, chosen by mode: 0 the live TV catalogue download, 1 the
 * account details asked for on opening, which are stored again. While a download runs the
 * section's tiles are covered and its bar shows; the result stores or clears its date.
 */
public final class LiveCallback implements RequestListener, LoginListener {

    public final SportsActivity activity;
    public final int mode;

    public LiveCallback(SportsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        if (mode == 0) {
            activity.liveProgressValue = 0;
            start(activity, activity.liveTvProgress,
                    R.id.vw_live_tv, R.id.vw_live_epg, R.id.vw_catch_up, R.id.vw_multiple_screen);
        }
    }

    @Override
    public void onResult(String code, String message) {
        finish(activity, activity.liveTvProgress, "date_tv", code, message);
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo,
                              String allowedOutputFormats) {
        if ("1".equals(status) && !activity.isFinishing()) {
            activity.settings.saveUserInfo(accountInfo, serverInfo);
        }
    }

    static void start(SportsActivity activity, ProgressBar bar, int... covers) {
        SportsActivity.showProgressDialog(activity);
        for (int id : covers) {
            activity.findViewById(id).setVisibility(View.VISIBLE);
        }
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * "1" stores the date and uncovers the section; any other code clears it, "3" with the
     * server's message.
     */
    static void finish(SportsActivity activity, ProgressBar bar, String dateKey, String code, String message) {
        if (activity.isFinishing()) {
            return;
        }
        SportsActivity.dismissProgressDialog(activity);
        bar.setVisibility(View.GONE);
        if (code.equals("1")) {
            activity.settings.saveTimestamp(dateKey);
            activity.updateDateView(false, dateKey, true);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.settings.clearValue(dateKey);
            activity.updateDateView(true, dateKey, true);
            if (code.equals("3")) {
                Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
