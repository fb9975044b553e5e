/*
 * Single-method callback that HandlerClickListener invokes after its dismiss call.
 */
package app.dialogs;

public interface ClickHandler {
    void handle();
}
