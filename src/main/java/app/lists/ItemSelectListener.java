package app.lists;

/**
 * The selection of a list moved to position (a row took focus or was picked), without opening it.
 */
public interface ItemSelectListener {
    void onItemSelected(int position);
}
