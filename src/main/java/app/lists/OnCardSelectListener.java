package app.lists;

/**
 * A series card of ContentAdapter (kind 3) was tapped; position indexes its list.
 */
public interface OnCardSelectListener {
    void onItemClick(int position);
}
