/*
 * Holds one movie's details as final strings, built once by MovieInfoLoader from the get_vod_info
 * answer and then only read. The name comes from "movie_data" when the answer has it, otherwise
 * from "info"; the container extension comes from "movie_data" with "mp4" as its default, and
 * every other field is read from "info".
 */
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
    /** The cast names, comma-separated as the server sends them. */
    public final String cast;

    /**
     * All twelve parameters are Strings passed by position, so a reordering here still compiles
     * but silently swaps values unless MovieInfoLoader's call changes with it.
     */
    public MovieInfo(String name, String cover, String plot, String director, String genre, String releaseDate,
                     String duration, String rating, String youtubeTrailer, String tmdbId, String containerExtension,
                     String cast) {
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
        this.cast = cast;
    }
}
