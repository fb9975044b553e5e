package app.welmetro.callbacks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;

import app.listeners.LoginListener;
import app.models.AccountInfo;
import app.models.ServerInfo;
import lantevik.welmetro.activity.ui.ThemeHomeActivity;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Server callbacks of the homes built on ThemeHomeActivity, chosen by mode: 0 live TV, 1 movies,
 * 2 series (the catalogue downloads), 3 the account details asked for on opening, which are
 * stored again. While a section downloads its tiles are covered and its bar climbs to 90; the
 * result stores or clears the section's date, and on success the theme's bar runner takes the
 * bar to the end. As that runner (downloaded) this steps the bar to 100 every 10 ms and uncovers
 * the section at 99.
 */
public final class HomeLoadListener implements RequestListener, LoginListener, Runnable {

    public static final int ACCOUNT = 3;

    public final ThemeHomeActivity activity;
    public final int mode;
    public final boolean downloaded;

    public HomeLoadListener(ThemeHomeActivity activity, int mode) {
        this(activity, mode, false);
    }

    public HomeLoadListener(ThemeHomeActivity activity, int mode, boolean downloaded) {
        this.activity = activity;
        this.mode = mode;
        this.downloaded = downloaded;
    }

    @Override
    public void onStart() {
        // The account is refreshed without showing anything.
        if (mode == ACCOUNT) {
            return;
        }
        ThemeHomeActivity.startLoading(activity);
        activity.showCovers(mode, true);
        ProgressBar bar = activity.bar(mode);
        bar.setVisibility(View.VISIBLE);
        activity.setPercent(mode, 0);
        bar.setProgress(0);
        activity.handler(mode).postDelayed(this, 20);
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo,
                              String allowedOutputFormats) {
        if ("1".equals(status) && !activity.isFinishing()) {
            activity.prefs.saveUserInfo(accountInfo, serverInfo);
        }
    }

    @Override
    public void onResult(String code, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ThemeHomeActivity.stopLoading(activity);
        activity.handler(mode).removeCallbacks(this);
        String dateKey = ThemeHomeActivity.DATE_KEYS[mode];
        if (code.equals("1")) {
            activity.handler(mode).postDelayed(activity.barRunner(mode), 10);
            activity.prefs.saveTimestamp(dateKey);
            activity.updateDateLabel(false, dateKey, false);
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.prefs.clearValue(dateKey);
            activity.updateDateLabel(true, dateKey, true);
            activity.bar(mode).setVisibility(View.GONE);
            // "3" carries the server's message.
            if (code.equals("3")) {
                Toasty.makeText(activity, true, message, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        int percent = activity.percent(mode);
        ProgressBar bar = activity.bar(mode);
        if (!downloaded) {
            if (percent < 90) {
                activity.setPercent(mode, ++percent);
                bar.setProgress(percent);
                activity.handler(mode).postDelayed(this, 100);
            }
        } else if (percent < 100) {
            activity.setPercent(mode, ++percent);
            bar.setProgress(percent);
            if (percent == 99) {
                activity.showCovers(mode, false);
                bar.setVisibility(View.GONE);
            }
            activity.handler(mode).postDelayed(this, 10);
        }
    }
}
