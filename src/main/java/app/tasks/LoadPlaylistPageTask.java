package app.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ListListener;
import app.models.StreamItem;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

/**
 * The next page of channels for the live player of a playlist login: the live entries of the
 * saved M3U playlist whose group is categoryId, or all of them when it is empty.
 */
public final class LoadPlaylistPageTask extends ListTask {

    public final Context context;
    public final int page;
    public final String categoryId;

    public LoadPlaylistPageTask(Context context, int page, String categoryId, ListListener listener) {
        super(listener);
        this.context = context;
        this.page = page;
        this.categoryId = categoryId;
    }

    @Override
    protected String doInBackground() {
        List<StreamItem> channels = new ArrayList<>();
        for (StreamItem item : new ConnectivityHelper(context, 0).getPlaylistLive()) {
            if (categoryId == null || categoryId.isEmpty() || categoryId.equals(item.categoryId)) {
                channels.add(item);
            }
        }
        list.addAll(page(channels, page));
        return "1";
    }
}
