package app.callbacks;

import app.network.TaskExecutor;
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

    public SyncLoader(DataSyncActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected String doInBackground() {
        SessionPrefs prefs = new SessionPrefs(activity);
        ConnectivityHelper helper = new ConnectivityHelper(activity, 0);
        String[] actions = LoadTask.ACTIONS[type];
        for (int i = 0; i < actions.length; i += 2) {
            try {
                String json = LoadTask.request(prefs, actions[i]);
                if (DataSyncActivity.countJsonItems(activity, json) > 0) {
                    helper.setString(actions[i + 1], json);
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
