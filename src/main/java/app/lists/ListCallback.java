package app.lists;

/**
 * Listener of a home screen's rows of movie and series cards: section is the row, position the
 * card in it. The cards' adapters reach it through their AdapterListenerPair: it is the callback
 * of the rows' adapter, and the row is the pair's CategoryHolder.
 */
public interface ListCallback {
    void onMovieClick(int section, int position);

    void onShowClick(int section, int position);
}
