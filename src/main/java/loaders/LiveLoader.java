package loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.models.StreamItem;
import app.network.ListTask;
import app.network.TaskExecutor;
import interfaces.LiveListener;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;

/**
 * One page of the live channel grid of an Xtream login, read from the synced channels. filterType
 * picks the list: 0 the channels of categoryId ("__all__" every channel), page by page; 1 the
 * favourites; 2 the recently watched; 3 the latest additions. The three fixed lists come whole on
 * page 1. The listener gets onStart() first and then the page with status "1".
 */
public final class LiveLoader extends TaskExecutor {

    public final Context context;
    public final int page;
    public final String categoryId;
    public final int filterType;
    public final LiveListener listener;
    public final ArrayList<StreamItem> list = new ArrayList<>();

    public LiveLoader(Context context, int page, String categoryId, int filterType, LiveListener listener) {
        this.context = context;
        this.page = page;
        this.categoryId = categoryId;
        this.filterType = filterType;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground() {
        ConnectivityHelper helper = new ConnectivityHelper(context, 0);
        if (filterType == 0) {
            List<StreamItem> all = "__all__".equals(categoryId) ? helper.getLive() : helper.getLiveByCategory(categoryId);
            list.addAll(ListTask.page(all, page));
        } else if (page == 1) {
            switch (filterType) {
                case 1 -> list.addAll(new DatabaseHelper(context).getLiveList("fav_live"));
                case 2 -> list.addAll(new DatabaseHelper(context).getLiveList("recent_live"));
                default -> list.addAll(MovieLoader.latest(helper.getLive()));
            }
        }
        return "1";
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onItemsLoaded(list, result);
    }
}
