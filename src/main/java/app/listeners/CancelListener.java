package app.listeners;

/**
 * Told when the user backs out of a choice without picking anything.
 */
public interface CancelListener {
    void onCancel();
}
