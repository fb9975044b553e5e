package app.lists;

/**
 * A category was chosen; position indexes the screen's category list.
 */
public interface CategorySelectListener {
    void onCategorySelected(int position);
}
