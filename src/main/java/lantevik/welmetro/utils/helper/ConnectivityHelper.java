package lantevik.welmetro.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.models.StreamItem;
import model.CategoryItem;
import models.MovieItem;
import models.ShowItem;

/**
 * The synced content and the list settings. The sync stores each list the Xtream server returns
 * as its JSON text under a key (in DatabaseHelper's json_data table):
 * <ul>
 * <li>json_live_cat, json_movie_cat, json_series_cat: get_live_categories, get_vod_categories,
 * get_series_categories (category_id, category_name);</li>
 * <li>json_live: get_live_streams (name, stream_id, stream_icon, category_id, stream_type; radio
 * stations have stream_type "radio_streams");</li>
 * <li>json_movie: get_vod_streams (name, stream_id, stream_icon, rating, category_id,
 * container_extension);</li>
 * <li>json_series: get_series (name, series_id, cover, rating, category_id);</li>
 * <li>json_playlist: an M3U playlist as a JSON array of entries with name, url, logo and group.</li>
 * </ul>
 * Small values (the sort flags, the hidden-category filters, update_date) live in the app's
 * preferences file, which SessionPrefs also reads.
 */
public class ConnectivityHelper {

    private final DatabaseHelper database;
    private final SharedPreferences prefs;

    /** mode is unused; every caller passes 0. */
    public ConnectivityHelper(Context context, int mode) {
        database = new DatabaseHelper(context);
        prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
    }

    /** Runs a query over the stored lists; the task puts its results in its own list. */
    public void execute(QueryTask task) {
        task.run(this);
    }

    // ── Preferences ──────────────────────────────────────────────────────────

    public void setPref(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getPref(String key) {
        return prefs.getString(key, "");
    }

    /** The sort flags: live_order, movie_order, series_order, episodes_order (true = newest first). */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, Boolean.TRUE.equals(value)).apply();
    }

    /** True when category lists are shown in reverse order. */
    public boolean isCategoryReverse() {
        return getBoolean("is_categories_order");
    }

    /** Hides a category of a list: key is filter_live, filter_movie or filter_series. */
    public void addFilter(String key, String categoryId) {
        List<String> ids = filterIds(getPref(key));
        if (!ids.contains(categoryId)) {
            ids.add(categoryId);
        }
        setPref(key, String.join(",", ids));
    }

    public void removeFilter(String key, String categoryId) {
        List<String> ids = filterIds(getPref(key));
        ids.remove(categoryId);
        setPref(key, String.join(",", ids));
    }

    private static List<String> filterIds(String filter) {
        ArrayList<String> ids = new ArrayList<>();
        if (filter != null && !filter.isEmpty()) {
            ids.addAll(Arrays.asList(filter.split(",")));
        }
        return ids;
    }

    // ── Stored lists ─────────────────────────────────────────────────────────

    public void setString(String key, String json) {
        database.setData(key, json);
    }

    public String getString(String key) {
        return database.getData(key);
    }

    /** Removes every synced list, as on logout or before a full reload. */
    public void clearData() {
        database.clearData();
    }

    private JSONArray array(String key) {
        String json = getString(key);
        if (json.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The categories stored under key, without those whose ids the comma-separated filter lists,
     * reversed when {@link #isCategoryReverse()} is set.
     */
    public ArrayList<CategoryItem> loadList(String key, String filter) {
        List<String> hidden = filterIds(filter);
        ArrayList<CategoryItem> list = new ArrayList<>();
        JSONArray array = array(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || hidden.contains(o.optString("category_id"))) {
                continue;
            }
            list.add(new CategoryItem(o.optString("category_id"), o.optString("category_name")));
        }
        if (isCategoryReverse()) {
            Collections.reverse(list);
        }
        return list;
    }

    /** Live channels (radio excluded) of one category, or of all when categoryId is null. */
    private ArrayList<StreamItem> streams(String categoryId, boolean radio) {
        ArrayList<StreamItem> list = new ArrayList<>();
        JSONArray array = array("json_live");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || "radio_streams".equals(o.optString("stream_type")) != radio) {
                continue;
            }
            if (categoryId == null || categoryId.equals(o.optString("category_id"))) {
                list.add(new StreamItem(o.optString("name"), o.optString("stream_id"), o.optString("stream_icon"),
                        o.optString("category_id")));
            }
        }
        return list;
    }

    public ArrayList<StreamItem> getLive() {
        return streams(null, false);
    }

    public ArrayList<StreamItem> getLiveByCategory(String categoryId) {
        return streams(categoryId, false);
    }

    public ArrayList<StreamItem> getRadio() {
        return streams(null, true);
    }

    public ArrayList<StreamItem> getRadioByCategory(String categoryId) {
        return streams(categoryId, true);
    }

    /** Movies of one category, or all when categoryId is null; categoryName holds the id. */
    public ArrayList<MovieItem> getMovies(String categoryId) {
        ArrayList<MovieItem> list = new ArrayList<>();
        JSONArray array = array("json_movie");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && (categoryId == null || categoryId.equals(o.optString("category_id")))) {
                list.add(new MovieItem(o.optString("name"), o.optString("stream_id"), o.optString("stream_icon"),
                        o.optString("rating"), o.optString("category_id"), o.optString("container_extension")));
            }
        }
        return list;
    }

    /** Series of one category, or all when categoryId is null. */
    public ArrayList<ShowItem> getSeries(String categoryId) {
        ArrayList<ShowItem> list = new ArrayList<>();
        JSONArray array = array("json_series");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && (categoryId == null || categoryId.equals(o.optString("category_id")))) {
                list.add(new ShowItem(o.optString("name"), o.optString("series_id"), o.optString("cover"),
                        o.optString("rating"), o.optString("category_id")));
            }
        }
        return list;
    }

    /** True for a playlist entry that is a movie or an episode file rather than a live channel. */
    private static boolean isPlaylistMovie(String url) {
        String lower = url.toLowerCase();
        return lower.contains("/movie/") || lower.contains("/series/") || lower.endsWith(".mp4")
                || lower.endsWith(".mkv") || lower.endsWith(".avi") || lower.endsWith(".mov");
    }

    /** The live entries of the saved playlist; streamId holds the URL and categoryId the group. */
    public ArrayList<StreamItem> getPlaylistLive() {
        ArrayList<StreamItem> list = new ArrayList<>();
        JSONArray array = array("json_playlist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && !isPlaylistMovie(o.optString("url"))) {
                list.add(new StreamItem(o.optString("name"), o.optString("url"), o.optString("logo"),
                        o.optString("group")));
            }
        }
        return list;
    }

    /** The movie entries of the saved playlist; streamId holds the URL and categoryName the group. */
    public ArrayList<MovieItem> getPlaylistMovies() {
        ArrayList<MovieItem> list = new ArrayList<>();
        JSONArray array = array("json_playlist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && isPlaylistMovie(o.optString("url"))) {
                list.add(new MovieItem(o.optString("name"), o.optString("url"), o.optString("logo"), "",
                        o.optString("group"), ""));
            }
        }
        return list;
    }
}
