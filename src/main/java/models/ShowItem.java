package models;

/** A series of the series lists, the favourites and the recently watched list. */
public class ShowItem {

    public String title;
    public String seriesId;
    public String cover;
    public String rating;
    public String categoryId;

    public ShowItem(String title, String seriesId, String cover, String rating, String categoryId) {
        this.title = title;
        this.seriesId = seriesId;
        this.cover = cover;
        this.rating = rating;
        this.categoryId = categoryId;
    }
}
