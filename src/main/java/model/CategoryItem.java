package model;

/**
 * A live, movie, series or radio category. The lists also hold the fixed entries ("01" favourite,
 * "02" recently watched, "03" recently added, "__all__"), which are built with the same class.
 */
public class CategoryItem {

    public String id;
    public String name;
    /** Number of streams in the category; a negative count is not shown. */
    public int count = -1;
    /** Checked state on the category filter screen. */
    public boolean selected;

    public CategoryItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
