package app.callbacks;

import app.dialogs.OrderChangeListener;
import lantevik.welmetro.activity.MovieActivity;

/**
 * Sort-order dialog callback of the movie list (mode 5): a saved order reloads the current
 * category.
 */
public final class MovieDialogCallback implements OrderChangeListener {

    public final MovieActivity activity;
    public final int mode;

    public MovieDialogCallback(MovieActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onOrderChanged() {
        activity.selectCategory(activity.selectedCategory);
    }
}
