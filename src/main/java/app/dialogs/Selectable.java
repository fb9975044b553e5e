/*
 * Single-method interface that receives an integer index through setSelection.
 */
package app.dialogs;

public interface Selectable {
    void setSelection(int index);
}
