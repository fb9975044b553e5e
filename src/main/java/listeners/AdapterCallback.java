package listeners;

import java.io.File;

import app.dialogs.ClickHandler;
import app.lists.DownloadAdapter;
import app.lists.MovieCardViewHolder;
import app.models.DownloadItem;

/**
 * What a list row's dialog needs, chosen by kind. 4 is the delete confirmation of a downloaded
 * item: host is the DownloadAdapter, items the row's holder and handler the DownloadItem. 5 is the
 * home menu grid: host is the screen, items its MenuItem list and handler the screen's
 * MultiEventHandler, read by the grid's click listener.
 */
public final class AdapterCallback implements ClickHandler {

    public final Object host;
    public final Object items;
    public final Object handler;
    public final int kind;

    public AdapterCallback(Object host, Object items, Object handler, int kind) {
        this.host = host;
        this.items = items;
        this.handler = handler;
        this.kind = kind;
    }

    /**
     * Kind 4: the file, its database row and its card go. Other kinds have no dialog.
     */
    @Override
    public void handle() {
        if (kind != 4) {
            return;
        }
        DownloadAdapter adapter = (DownloadAdapter) host;
        DownloadItem download = (DownloadItem) handler;
        new File(download.filePath).delete();
        adapter.helper.removeDownload(download.type, download.streamId, download.containerExtension);
        int position = ((MovieCardViewHolder) items).getBindingAdapterPosition();
        if (position >= 0 && adapter.items.remove(download)) {
            adapter.notifyItemRemoved(position);
        }
    }
}
