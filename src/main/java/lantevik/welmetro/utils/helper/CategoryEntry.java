package lantevik.welmetro.utils.helper;

/** A category as the category readers report it: its id and name. */
public class CategoryEntry {

    public final String id;
    public final String name;

    public CategoryEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
