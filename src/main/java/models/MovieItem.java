package models;

/**
 * A movie of the VOD lists and the recently watched list. For playlist logins streamId holds the
 * stream URL and categoryName the playlist group.
 */
public class MovieItem {

    public String title;
    public String streamId;
    public String cover;
    public String rating;
    public String categoryName;
    public String containerExtension;

    public MovieItem(String title, String streamId, String cover, String rating, String categoryName,
                     String containerExtension) {
        this.title = title;
        this.streamId = streamId;
        this.cover = cover;
        this.rating = rating;
        this.categoryName = categoryName;
        this.containerExtension = containerExtension;
    }
}
