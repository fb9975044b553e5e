package version;

/**
 * Listener type of the settings grid (HomeListAdapter): a row tap is handled by the grid's click
 * listener, which reads the screen and the menu list from the DispatchTask given here.
 */
public interface ItemCallback {
}
