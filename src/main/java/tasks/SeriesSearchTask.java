/*
 * Calls listener.onStart, gathers every synced series whose lower-cased title contains the
 * normalized query, then hands list with "1" to listener.onEnd, so a search with no match still
 * ends with "1" and an empty list.
 */
package tasks;

import java.util.ArrayList;
import java.util.Locale;

import app.network.TaskExecutor;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import listeners.CategoryLoadListener;
import models.ShowItem;

/** Searches the synced series by name, without regard to case. */
public final class SeriesSearchTask extends TaskExecutor {

    public final SearchActivity activity;
    public final String query;
    public final CategoryLoadListener listener;
    public final ArrayList list = new ArrayList();

    public SeriesSearchTask(SearchActivity activity, String query, CategoryLoadListener listener) {
        this.activity = activity;
        // Trimmed and lower-cased in Locale.ROOT like the titles it is compared with, so " lost "
        // finds "LOST"; an empty query matches every series.
        this.query = query.trim().toLowerCase(Locale.ROOT);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground() {
        for (ShowItem item : new ConnectivityHelper(activity, 0).getSeries(null)) {
            if (item.title.toLowerCase(Locale.ROOT).contains(query)) {
                list.add(item);
            }
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onEnd(list, result);
    }
}
