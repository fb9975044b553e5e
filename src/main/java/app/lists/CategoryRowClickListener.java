package app.lists;

import android.view.View;

/**
 * Tap on a category row of CategoryAdapter. The adapter binds one on the row's TV text and one on
 * its touch text; both act alike: the row is highlighted and the category's index in the full
 * list (originalItems, which a text filter does not shorten) goes to the adapter's listener.
 */
public final class CategoryRowClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final int position;
    public final Object item;

    /**
     * textKind is 0 for the TV text and 1 for the touch text; it does not change what a tap does.
     */
    public CategoryRowClickListener(CategoryAdapter adapter, int position, Object item, int textKind) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedPosition(position);
        adapter.listener.onItemClick(adapter.originalItems.indexOf(item));
    }
}
