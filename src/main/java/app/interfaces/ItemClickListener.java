package app.interfaces;

/**
 * An episode of the series details screen was picked; position indexes its episode list.
 */
public interface ItemClickListener {
    void onEpisodeSelected(int position);
}
