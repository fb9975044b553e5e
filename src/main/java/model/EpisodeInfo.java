package model;

/** An episode of a series season, as get_series_info lists it. */
public class EpisodeInfo {

    /** The episode's stream id. */
    public String id;
    public String title;
    public String containerExtension;
    public String cover;
    public String rating;
    public String duration;

    public EpisodeInfo(String id, String title, String containerExtension, String cover, String rating,
                       String duration) {
        this.id = id;
        this.title = title;
        this.containerExtension = containerExtension;
        this.cover = cover;
        this.rating = rating;
        this.duration = duration;
    }
}
