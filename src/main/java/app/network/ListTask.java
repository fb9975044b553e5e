package app.network;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ListListener;

/**
 * A task that fills one list for a ListListener: onStart() before the work, then
 * onListLoaded(list, status) on the main thread, where status "1" means the list is complete.
 * The paged lists come in pages of {@link #PAGE_SIZE}, page 1 first.
 */
public abstract class ListTask extends TaskExecutor {

    public static final int PAGE_SIZE = 20;

    public final ListListener listener;
    public final ArrayList list = new ArrayList();

    protected ListTask(ListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onListLoaded(list, result);
    }

    /** The items of one page of all; a page past the end is empty. */
    public static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
