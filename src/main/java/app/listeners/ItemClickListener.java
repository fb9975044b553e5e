package app.listeners;

/**
 * A row of a list was tapped; position is the row's index in the list the listener's screen
 * shows. Category rows, catch-up rows and the filter screens' result rows report through it.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
