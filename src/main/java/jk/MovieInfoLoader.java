package jk;

import android.content.Context;

import org.json.JSONObject;

import app.listeners.ListListener;
import app.network.ApiRequest;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.SessionPrefs;

/**
 * Asks the signed-in Xtream server for one movie's details (get_vod_info) and hands them to the
 * listener as a list of one {@link MovieInfo}, with status "1"; a failed request gives "0" and an
 * empty list.
 */
public final class MovieInfoLoader extends ListTask {

    public final Context context;
    public final ApiRequest request;

    public MovieInfoLoader(Context context, ListListener listener, ApiRequest request) {
        super(listener);
        this.context = context;
        this.request = request;
    }

    @Override
    protected String doInBackground() throws Exception {
        String url = new SessionPrefs(context).buildUrl("player_api.php");
        JSONObject answer = new JSONObject(ApiRequest.post(url, request.body));
        JSONObject info = answer.getJSONObject("info");
        JSONObject data = answer.optJSONObject("movie_data");
        list.add(new MovieInfo(data == null ? info.optString("name") : data.optString("name"),
                info.optString("movie_image"), info.optString("plot"), info.optString("director"),
                info.optString("genre"), info.optString("releasedate"), info.optString("duration"),
                info.optString("rating"), info.optString("youtube_trailer"), info.optString("tmdb_id"),
                data == null ? "mp4" : data.optString("container_extension", "mp4"), info.optString("cast")));
        return "1";
    }
}
