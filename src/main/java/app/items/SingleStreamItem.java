package app.items;

/** A stream URL the user added under a name on the single-stream screen. */
public class SingleStreamItem {

    public final String name;
    public final String url;

    public SingleStreamItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
