package tasks;

import android.content.Context;

import org.json.JSONObject;

import app.network.ApiRequest;
import app.network.TaskExecutor;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import listeners.RequestListener;
import store.cood.istar.R;
import util.RandomHolder;

/**
 * Downloads one catalogue of the signed-in Xtream account and stores it for the list screens:
 * type 0 live TV, 1 movies, 2 series, each as its categories and its streams (see
 * {@link #ACTIONS}). The listener gets "1" when both are stored, "3" with the server's message
 * when the server refuses the account, and "0" when the server can't be reached.
 */
public final class LoadTask extends TaskExecutor {

    /** Per type: the category action and its storage key, then the stream action and its key. */
    public static final String[][] ACTIONS = {
            {"get_live_categories", "json_live_cat", "get_live_streams", "json_live"},
            {"get_vod_categories", "json_movie_cat", "get_vod_streams", "json_movie"},
            {"get_series_categories", "json_series_cat", "get_series", "json_series"}};

    public final Context context;
    public final RequestListener listener;
    public final int type;
    public String message = "";

    public LoadTask(Context context, RequestListener listener, int type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    /** Asks the signed-in server for one player_api.php action and returns the answer's JSON. */
    public static String request(SessionPrefs prefs, String action) throws Exception {
        return ApiRequest.post(prefs.buildUrl("player_api.php"),
                RandomHolder.buildLoginParams(prefs.getUsername(), prefs.getPassword()) + "&action=" + action);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground() throws Exception {
        SessionPrefs prefs = new SessionPrefs(context);
        ConnectivityHelper helper = new ConnectivityHelper(context, 0);
        String[] actions = ACTIONS[type];
        for (int i = 0; i < actions.length; i += 2) {
            String json = request(prefs, actions[i]);
            // A refused account gets an object with user_info instead of the list.
            if (!json.trim().startsWith("[")) {
                JSONObject user = new JSONObject(json).optJSONObject("user_info");
                message = user == null ? "" : user.optString("message");
                if (message.isEmpty()) {
                    message = context.getString(R.string.err_login_not_incorrect);
                }
                return "3";
            }
            helper.setString(actions[i + 1], json);
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result, message);
    }
}
