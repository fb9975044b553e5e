package app.lists;

/**
 * Listener of a home screen's rows of movie and series cards: section is the row, position the
 * card in it.
 */
public interface ListCallback {
    void onMovieClick(int section, int position);

    void onShowClick(int section, int position);
}
