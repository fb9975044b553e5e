package callbacks;

import android.view.View;

import app.listeners.ListListener;
import lantevik.welmetro.activity.MovieActivity;

import java.util.ArrayList;

/**
 * Page listener of the movie list on playlist pages (mode 1): shows the loading state for the
 * first page and hands each page to the screen.
 */
public final class MovieLoadCallback implements ListListener {

    public final MovieActivity activity;
    public final int mode;

    public MovieLoadCallback(MovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        if (activity.movies.isEmpty()) {
            activity.showLoading();
        }
    }

    @Override
    public void onListLoaded(ArrayList list, String status) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        MovieActivity.handleLoadResult(activity, status, list);
        activity.updatePagingState(false);
    }
}
