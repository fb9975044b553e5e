/*
 * Tells the listener the search began, filters the stored items into list by the normalized query,
 * then hands list with the result "1" to listener.onEnd; list holds StreamItem or MovieItem
 * objects depending on the page, which is why it is a raw ArrayList.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.models.StreamItem;
import app.network.TaskExecutor;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import listeners.CategoryLoadListener;
import models.MovieItem;

/**
 * Searches the stored channels (the search page "Live" or "LivePlaylist") or movies (any other
 * page) by name, without regard to case; isPlaylist searches the saved M3U playlist instead of
 * the synced Xtream catalogue.
 */
public final class ContentSearchTask extends TaskExecutor {

    public final SearchActivity activity;
    public final boolean isPlaylist;
    public final String query;
    public final CategoryLoadListener listener;
    public final ArrayList list = new ArrayList();

    public ContentSearchTask(SearchActivity activity, boolean isPlaylist, String query, CategoryLoadListener listener) {
        this.activity = activity;
        this.isPlaylist = isPlaylist;
        // Normalized once here: trimmed and lower-cased in Locale.ROOT, the same locale the item
        // names use below, so " news " matches "BBC NEWS"; an empty query matches every item.
        this.query = query.trim().toLowerCase(Locale.ROOT);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground() {
        ConnectivityHelper helper = new ConnectivityHelper(activity, 0);
        // Page types are told apart only by the "Live" prefix; every other page type goes to the
        // movie branch.
        if (activity.pageType.startsWith("Live")) {
            List<StreamItem> channels = isPlaylist ? helper.getPlaylistLive() : helper.getLive();
            for (StreamItem item : channels) {
                if (item.name.toLowerCase(Locale.ROOT).contains(query)) {
                    list.add(item);
                }
            }
        } else {
            List<MovieItem> movies = isPlaylist ? helper.getPlaylistMovies() : helper.getMovies(null);
            for (MovieItem item : movies) {
                if (item.title.toLowerCase(Locale.ROOT).contains(query)) {
                    list.add(item);
                }
            }
        }
        // Always "1": a search with no match gives an empty list, not another code.
        return "1";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(list, result);
    }
}
