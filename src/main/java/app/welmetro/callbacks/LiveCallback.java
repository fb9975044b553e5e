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
    public void onResult(String success, String msg) {
        finish(activity, activity.liveTvProgress, "date_tv", success, msg);
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo,
                              String allowedOutputFormats) {
        if ("1".equals(status) && !activity.isFinishing()) {
            activity.settings.saveUserInfo(accountInfo, serverInfo);
        }
    }

    static void start(SportsActivity a, ProgressBar bar, int... covers) {
        SportsActivity.showProgressDialog(a);
        for (int id : covers) {
            a.findViewById(id).setVisibility(View.VISIBLE);
        }
        bar.setProgress(0);
        bar.setVisibility(View.VISIBLE);
    }

    /**
     * "1" stores the date and uncovers the section; any other code clears it, "3" with the
     * server's message.
     */
    static void finish(SportsActivity a, ProgressBar bar, String dateKey, String success, String msg) {
        if (a.isFinishing()) {
            return;
        }
        SportsActivity.dismissProgressDialog(a);
        bar.setVisibility(View.GONE);
        if (success.equals("1")) {
            a.settings.saveTimestamp(dateKey);
            a.updateDateView(false, dateKey, true);
            Toast.makeText(a, a.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            a.settings.clearValue(dateKey);
            a.updateDateView(true, dateKey, true);
            if (success.equals("3")) {
                Toasty.makeText(a, true, msg, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(a, a.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
