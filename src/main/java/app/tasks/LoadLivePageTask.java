package app.tasks;

import android.content.Context;

import app.listeners.ListListener;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

/**
 * The next page of channels for the live player of an Xtream login: page of the synced channels of
 * categoryId. Only a category list (pageMode 0) pages; any other list came whole, so it has no
 * further page.
 */
public final class LoadLivePageTask extends ListTask {

    public final Context context;
    public final int page;
    public final String categoryId;
    public final int pageMode;

    public LoadLivePageTask(Context context, int page, String categoryId, int pageMode, ListListener listener) {
        super(listener);
        this.context = context;
        this.page = page;
        this.categoryId = categoryId;
        this.pageMode = pageMode;
    }

    @Override
    protected String doInBackground() {
        if (pageMode == 0) {
            list.addAll(page(new ConnectivityHelper(context, 0).getLiveByCategory(categoryId), page));
        }
        return "1";
    }
}
