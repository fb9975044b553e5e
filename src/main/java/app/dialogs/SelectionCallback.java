/*
 * Callback that receives an option number from OptionClickListener or a cancel from
 * CancelKeyListener.
 */
package app.dialogs;

public interface SelectionCallback {
    void select(int option);
    void onCancel();
}
