package loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listeners.ListListener;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import models.MovieItem;

/**
 * One page of the movie grid of an Xtream login, read from the synced catalogue. filterType picks
 * the list: 0 the movies of categoryId, page by page; 1 the favourites; 2 the recently watched;
 * 3 the latest additions; 4 the recommendations. The four fixed lists come whole on page 1. The
 * sort dialog's descending order ("movie_order") pages a category from its last movie back.
 */
public final class MovieLoader extends ListTask {

    public final Context context;
    public final int page;
    public final String categoryId;
    public final int filterType;

    public MovieLoader(Context context, int page, String categoryId, int filterType, ListListener listener) {
        super(listener);
        this.context = context;
        this.page = page;
        this.categoryId = categoryId;
        this.filterType = filterType;
    }

    @Override
    protected String doInBackground() {
        ConnectivityHelper helper = new ConnectivityHelper(context, 0);
        if (filterType == 0) {
            List<MovieItem> movies = helper.getMovies(categoryId);
            if (helper.getBoolean("movie_order")) {
                Collections.reverse(movies);
            }
            list.addAll(page(movies, page));
            return "1";
        }
        if (page > 1) {
            return "1";
        }
        DatabaseHelper database = new DatabaseHelper(context);
        switch (filterType) {
            case 1:
                list.addAll(database.getMovieList("fav_movie"));
                break;
            case 2:
                list.addAll(database.getMovieList("recent_movie"));
                break;
            case 3:
                list.addAll(latest(helper.getMovies(null)));
                break;
            default:
                list.addAll(recommend(database.getMovieList("recent_movie"), helper.getMovies(null)));
                break;
        }
        return "1";
    }

    /** The last page of a catalogue, newest first: the server lists streams in the order added. */
    static <T> List<T> latest(List<T> all) {
        List<T> newest = new ArrayList<>(all.subList(Math.max(0, all.size() - PAGE_SIZE), all.size()));
        Collections.reverse(newest);
        return newest;
    }

    /**
     * Up to a page of movies from the categories watched lately that were not watched yet. The
     * categories come from the catalogue: the player stores recent movies without theirs.
     */
    private static List<MovieItem> recommend(List<MovieItem> recent, List<MovieItem> all) {
        Set<String> categories = new HashSet<>();
        Set<String> watched = new HashSet<>();
        for (MovieItem item : recent) {
            watched.add(item.streamId);
        }
        for (MovieItem item : all) {
            if (watched.contains(item.streamId)) {
                categories.add(item.categoryName);
            }
        }
        List<MovieItem> result = new ArrayList<>();
        for (MovieItem item : all) {
            if (result.size() < PAGE_SIZE && categories.contains(item.categoryName) && !watched.contains(item.streamId)) {
                result.add(item);
            }
        }
        return result;
    }
}
