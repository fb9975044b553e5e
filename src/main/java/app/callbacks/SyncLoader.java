package app.callbacks;

import android.content.Context;

import app.network.TaskExecutor;
import config.AdsConfig;
import lantevik.welmetro.activity.DataSyncActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import tasks.LoadTask;

/**
 * One step of the sync screen: downloads catalogue type 0 (live), 1 (movies) or 2 (series) again,
 * as LoadTask does, and then moves the screen on to the next step (syncMovies, syncSeries,
 * finishSync). A list the server answers empty or not at all keeps what is stored, and the sync
 * moves on either way.
 */
public final class SyncLoader extends TaskExecutor {

    public final DataSyncActivity activity;
    public final int type;
    /** True once a new list of this type was stored. */
    public boolean stored;

    public SyncLoader(DataSyncActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected String doInBackground() {
        // The Context overload: the BaseActivity one reads the VPN profile store.
        SessionPrefs prefs = new SessionPrefs((Context) activity);
        ConnectivityHelper helper = new ConnectivityHelper(activity, 0);
        String[] actions = LoadTask.ACTIONS[type];
        for (int i = 0; i < actions.length; i += 2) {
            try {
                String json = LoadTask.request(prefs, actions[i]);
                if (DataSyncActivity.countJsonItems(activity, json) > 0) {
                    helper.setString(actions[i + 1], json);
                    stored = true;
                }
            } catch (Exception e) {
                // The stored list stays as it was
            }
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String result) {
        if (activity.isFinishing()) {
            return;
        }
        // A stored live or series list is shown on the home opened next: its bar runs out and
        // its date is stamped (movies have no such flag).
        if (stored && type == 0) {
            AdsConfig.reloadLiveFlag = "1";
        } else if (stored && type == 2) {
            AdsConfig.reloadSeriesFlag = "1";
        }
        switch (type) {
            case 0:
                activity.syncMovies();
                break;
            case 1:
                activity.syncSeries();
                break;
            default:
                activity.finishSync();
                break;
        }
    }
}
