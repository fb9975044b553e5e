package app.models;

/**
 * A folder card of the downloads screen: type 1 is the movies folder, type 2 the series folders,
 * and any other type one series folder, found by key.
 */
public class DownloadFolder {

    public final String name;
    public final String key;
    public final int type;
    /** Number of downloads in the folder. */
    public final int count;
    /** Cover image, or "" for the folder icon. */
    public final String cover;

    public DownloadFolder(String name, String key, int type, int count, String cover) {
        this.name = name;
        this.key = key;
        this.type = type;
        this.count = count;
        this.cover = cover;
    }
}
