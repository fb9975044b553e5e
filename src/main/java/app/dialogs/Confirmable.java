/*
 * Single-method callback that ConfirmClickListener calls around the dialog dismissal.
 */
package app.dialogs;

public interface Confirmable {
    void perform();
}
