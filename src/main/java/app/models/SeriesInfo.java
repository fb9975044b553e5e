/*
 * Carries a series' descriptive fields exactly as stored, every one a String, so rating and
 * release date are not parsed here and any number or date handling is left to the code that shows
 * them.
 */
package app.models;

/** The info part of get_series_info: the details shown above a series' seasons. */
public class SeriesInfo {

    public String name;
    public String cover;
    public String plot;
    public String cast;
    public String director;
    public String genre;
    public String releaseDate;
    public String rating;
    /**
     * Stored as given; nothing here checks whether it holds an id or a full link.
     */
    public String youtubeTrailer;

    public SeriesInfo(String name, String cover, String plot, String cast, String director, String genre,
                      String releaseDate, String rating, String youtubeTrailer) {
        this.name = name;
        this.cover = cover;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.rating = rating;
        this.youtubeTrailer = youtubeTrailer;
    }
}
