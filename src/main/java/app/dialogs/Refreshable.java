/*
 * Single-method interface declaring a no-argument refresh action with no return value.
 */
package app.dialogs;

public interface Refreshable {
    void refresh();
}
