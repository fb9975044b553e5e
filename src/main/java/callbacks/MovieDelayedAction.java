package callbacks;

import android.content.Context;

import java.util.ArrayList;

import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import model.CategoryItem;
import models.MovieItem;

/**
 * Deferred steps of the movie list, chosen by mode: 2 loads the categories once the screen is
 * laid out, 0 restarts paging for a newly selected category, 1 loads the first page once the
 * category is open (after any PIN).
 */
public final class MovieDelayedAction implements Runnable {

    public final MovieActivity activity;
    public final int mode;

    public MovieDelayedAction(MovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (mode) {
            case 0 -> {
                activity.endReached = false;
                activity.adapterInitialized = false;
                activity.loading = true;
                activity.page = 1;
                activity.countMovies();
                activity.playSelectedMovie();
            }
            case 1 -> activity.loadMovies();
            default -> {
                MovieActionCallback listener = new MovieActionCallback(activity, 1);
                listener.onStart();
                ArrayList list = new ArrayList<>();
                String status = "1";
                try {
                    if (activity.pageType.equals("playlist")) {
                        // Playlist movies carry their group title; each group is a category.
                        ArrayList<String> titles = new ArrayList<>();
                        for (MovieItem item : new ConnectivityHelper(activity, 0).getPlaylistMovies()) {
                            if (!titles.contains(item.categoryName)) {
                                titles.add(item.categoryName);
                                list.add(new CategoryItem(item.categoryName, item.categoryName));
                            }
                        }
                    } else {
                        list.addAll(new ConnectivityHelper(activity, 0).loadList("json_movie_cat",
                                new SessionPrefs((Context) activity).getPref("filter_movie")));
                    }
                } catch (Exception e) {
                    status = "0";
                }
                listener.onEnd(list, status);
            }
        }
    }
}
