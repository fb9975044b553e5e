package loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listeners.ListListener;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import models.MovieItem;

/**
 * One page of the movie grid of a playlist login: the movie entries of the saved M3U playlist
 * whose group is categoryName, or all of them when it is empty; from the last one back when the
 * sort dialog chose descending ("movie_order").
 */
public final class PlaylistMovieLoader extends ListTask {

    public final Context context;
    public final int page;
    public final String categoryName;

    public PlaylistMovieLoader(Context context, int page, String categoryName, ListListener listener) {
        super(listener);
        this.context = context;
        this.page = page;
        this.categoryName = categoryName;
    }

    @Override
    protected String doInBackground() {
        List<MovieItem> movies = new ArrayList<>();
        ConnectivityHelper helper = new ConnectivityHelper(context, 0);
        for (MovieItem item : helper.getPlaylistMovies()) {
            if (categoryName == null || categoryName.isEmpty() || categoryName.equals(item.categoryName)) {
                movies.add(item);
            }
        }
        if (helper.getBoolean("movie_order")) {
            Collections.reverse(movies);
        }
        list.addAll(page(movies, page));
        return "1";
    }
}
