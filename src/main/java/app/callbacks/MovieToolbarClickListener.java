/*
 * Handles movie-screen clicks, with a mode fixed at construction that picks one action on a
 * MovieActivity: show the filter dialog, open search, open the category filter screen, close the
 * activity, or load the next page. The paging branch checks and sets the activity's loading and
 * paging flags before calling loadMovies.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SearchActivity;

public final class MovieToolbarClickListener implements View.OnClickListener {

    public final int mode;
    public final MovieActivity activity;

    public MovieToolbarClickListener(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = MovieActivity.DEFAULT_VALUE;
        switch (mode) {
            case 0:
                { DialogHelper.showFilterDialog(activity, 2, new MovieDialogCallback(activity, 5));
                }
                return;
            case 1:

                Intent intent = new Intent(activity, SearchActivity.class);
                // pageType must not be null, since equals is called on it.
                if (activity.pageType.equals("playlist")) {
                    intent.putExtra("page", "MoviePlaylist");
                } else {
                    intent.putExtra("page", "Movie");
                }
                activity.startActivity(intent);
                return;
            case 2:

                Intent filterIntent = new Intent(activity, FilterCategoriesActivity.class);
                filterIntent.putExtra("cat_type", "movie");
                // Started through resultLauncher, so the chosen filter comes back to the activity
                // as a result.
                activity.resultLauncher.launch(filterIntent);
                return;
            case 3:

                activity.finish();
                return;
            // Modes 4 and above load more only when no filter is active, the end is not reached
            // and no load is running; Boolean.TRUE.equals treats a null flag as false.
            default:

                if (activity.filterType == 0
                        && !Boolean.TRUE.equals(activity.endReached)
                        && !Boolean.TRUE.equals(activity.loading)) {
                    // loading is set before loadMovies, so a second click during the request fails
                    // the check above.
                    activity.loading = true;
                    activity.adapterInitialized = true;
                    activity.pendingScroll = true;
                    activity.updatePagingState(true);
                    activity.loadMovies();
                }
                return;
        }
    }
}
