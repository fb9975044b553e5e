/*
 * Callback that receives the index of the item the user selected.
 */
package app.lists;

public interface OnPositionSelectListener {
    void onSelected(int position);
}
