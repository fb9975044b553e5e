package app.listeners;

import java.util.ArrayList;

/**
 * Callback of a paged list load: onStart before the request, then one page of items and the
 * status ("1" is success; an empty successful page ends the paging).
 */
public interface ListListener {
    void onStart();

    void onListLoaded(ArrayList list, String status);
}
