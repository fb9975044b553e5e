package app.tasks;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listeners.EpgListener;
import app.models.EpgItem;
import app.network.ApiRequest;
import app.network.TaskExecutor;
import lantevik.welmetro.utils.helper.SessionPrefs;

/**
 * Asks the signed-in Xtream server for a channel's programme guide (get_short_epg) and hands the
 * programmes to the listener, the one on air first. Titles stay base64 as the server sends them.
 * Start and end of the short guide (get_short_epg) are epoch seconds, as the guide grid and the
 * time labels read them; the catch-up table (get_simple_data_table) keeps its "yyyy-MM-dd
 * HH:mm:ss" times, from which the timeshift URL is built. A failed request gives an empty guide.
 */
public final class LoadEpgTask extends TaskExecutor {

    public final Context context;
    public final EpgListener listener;
    public final ApiRequest request;
    public final ArrayList<EpgItem> list = new ArrayList<>();

    public LoadEpgTask(Context context, EpgListener listener, ApiRequest request) {
        this.context = context;
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground() throws Exception {
        String url = new SessionPrefs(context).buildUrl("player_api.php");
        JSONArray listings = new JSONObject(ApiRequest.post(url, request.body)).getJSONArray("epg_listings");
        boolean epoch = request.body.contains("action=get_short_epg");
        for (int i = 0; i < listings.length(); i++) {
            JSONObject o = listings.getJSONObject(i);
            list.add(new EpgItem(o.optString("title"), o.optString(epoch ? "start_timestamp" : "start"),
                    o.optString(epoch ? "stop_timestamp" : "end"), o.optString("has_archive", "0")));
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEpgLoaded(list);
    }
}
