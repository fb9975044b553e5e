package app.lists;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The click target of a card inside a home row: the home's row listener and the holder of the row
 * the card sits in, so a click reports both the row's and the card's position.
 */
public final class NestedListenerPair {

    public final ListCallback callback;
    public final RecyclerView.ViewHolder parentHolder;

    public NestedListenerPair(ListCallback callback, RecyclerView.ViewHolder parentHolder) {
        this.callback = callback;
        this.parentHolder = parentHolder;
    }
}
