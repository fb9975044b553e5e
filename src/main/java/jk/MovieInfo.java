package jk;

/** The details of one movie from get_vod_info, as the movie details screen shows them. */
public final class MovieInfo {

    public final String name;
    public final String cover;
    public final String plot;
    public final String director;
    public final String genre;
    public final String releaseDate;
    public final String duration;
    public final String rating;
    public final String youtubeTrailer;
    public final String tmdbId;
    public final String containerExtension;

    public MovieInfo(String name, String cover, String plot, String director, String genre, String releaseDate,
                     String duration, String rating, String youtubeTrailer, String tmdbId, String containerExtension) {
        this.name = name;
        this.cover = cover;
        this.plot = plot;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.duration = duration;
        this.rating = rating;
        this.youtubeTrailer = youtubeTrailer;
        this.tmdbId = tmdbId;
        this.containerExtension = containerExtension;
    }
}
