package loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listeners.ListListener;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import models.ShowItem;

/**
 * One page of the series grid, read from the synced catalogue. contentType picks the list as
 * MovieLoader's filterType does: 0 the series of categoryId, page by page; 1 the favourites;
 * 2 the recently watched; 3 the latest additions; 4 the recommendations (whole, on page 1). The
 * sort dialog's descending order ("series_order") pages a category from its last series back.
 */
public final class LoadSeriesTask extends ListTask {

    public final Context context;
    public final int page;
    public final String categoryId;
    public final int contentType;

    public LoadSeriesTask(Context context, int page, String categoryId, int contentType, ListListener listener) {
        super(listener);
        this.context = context;
        this.page = page;
        this.categoryId = categoryId;
        this.contentType = contentType;
    }

    @Override
    protected String doInBackground() {
        ConnectivityHelper helper = new ConnectivityHelper(context, 0);
        if (contentType == 0) {
            List<ShowItem> series = helper.getSeries(categoryId);
            if (helper.getBoolean("series_order")) {
                Collections.reverse(series);
            }
            list.addAll(page(series, page));
            return "1";
        }
        if (page > 1) {
            return "1";
        }
        DatabaseHelper database = new DatabaseHelper(context);
        switch (contentType) {
            case 1:
                list.addAll(database.getSeriesList("fav_series"));
                break;
            case 2:
                list.addAll(database.getSeriesList("recent_series"));
                break;
            case 3:
                list.addAll(MovieLoader.latest(helper.getSeries(null)));
                break;
            default:
                list.addAll(recommend(database.getSeriesList("recent_series"), helper.getSeries(null)));
                break;
        }
        return "1";
    }

    /**
     * Up to a page of series from the categories watched lately that were not watched yet. The
     * categories come from the catalogue: recent series are stored without theirs.
     */
    private static List<ShowItem> recommend(List<ShowItem> recent, List<ShowItem> all) {
        Set<String> categories = new HashSet<>();
        Set<String> watched = new HashSet<>();
        for (ShowItem item : recent) {
            watched.add(item.seriesId);
        }
        for (ShowItem item : all) {
            if (watched.contains(item.seriesId)) {
                categories.add(item.categoryId);
            }
        }
        List<ShowItem> result = new ArrayList<>();
        for (ShowItem item : all) {
            if (result.size() < PAGE_SIZE && categories.contains(item.categoryId) && !watched.contains(item.seriesId)) {
                result.add(item);
            }
        }
        return result;
    }
}
