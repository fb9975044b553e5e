package loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ListListener;
import app.network.ListTask;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import models.MovieItem;

/**
 * One page of the movie grid of a playlist login: the movie entries of the saved M3U playlist
 * whose group is categoryName, or all of them when it is empty.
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
        for (MovieItem item : new ConnectivityHelper(context, 0).getPlaylistMovies()) {
            if (categoryName == null || categoryName.isEmpty() || categoryName.equals(item.categoryName)) {
                movies.add(item);
            }
        }
        list.addAll(page(movies, page));
        return "1";
    }
}
