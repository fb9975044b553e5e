package app.dialogs;

/**
 * Callback that OrderClickListener calls after writing a sort-order preference.
 */
public interface OrderChangeListener {
    void onOrderChanged();
}
