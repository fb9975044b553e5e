package app.items;

/** A wallpaper of the gallery screen: the image URL. */
public class GalleryItem {

    public final String path;

    public GalleryItem(String path) {
        this.path = path;
    }
}
