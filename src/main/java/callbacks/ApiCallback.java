/*
 * In mode 1, onStart shows the activity's dialog, zeroes the movie percentage and starts the movie
 * bar through LoadCallback.start, and onResult hands the server's code and message to
 * LoadCallback.finish under "date_movies". In mode 0, only onLoginResult does work, storing the
 * refreshed account.
 */
package callbacks;

import app.listeners.LoginListener;
import app.models.AccountInfo;
import app.models.ServerInfo;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import listeners.RequestListener;

import store.cood.istar.R;

/**
 * Server callbacks of the Halloween home, chosen by mode: 0 the account details asked for on
 * opening, which are stored again; 1 the movie catalogue download.
 */
public final class ApiCallback implements LoginListener, RequestListener {

    public final HalloweenActivity activity;
    public final int mode;

    public ApiCallback(HalloweenActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        // Nothing is shown when mode 0 starts its account request.
        if (mode == 1) {
            HalloweenActivity.showDialog(activity);
            activity.movieProgress = 0;
            LoadCallback.start(activity, activity.progressMovie, R.id.vw_movie);
        }
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo,
                              String allowedOutputFormats) {
        // Only status "1" stores the new details, and a closing screen is skipped.
        if ("1".equals(status) && !activity.isFinishing()) {
            activity.prefManager.saveUserInfo(accountInfo, serverInfo);
        }
    }

    @Override
    public void onResult(String success, String msg) {
        // onResult does not check the mode, so any result drives the movie bar.
        LoadCallback.finish(activity, activity.progressMovie, "date_movies", success, msg);
    }
}
