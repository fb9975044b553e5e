/*
 * Single-method callback that CallbackClickListener runs after its dismiss call.
 */
package app.dialogs;

public interface Dismissable {
    void dismiss();
}
