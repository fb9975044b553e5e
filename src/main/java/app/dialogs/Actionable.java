/*
 * Single-method callback that ActionClickListener runs after its dismiss call.
 */
package app.dialogs;

public interface Actionable {
    void perform();
}
