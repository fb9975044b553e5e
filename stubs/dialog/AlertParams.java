// Stand-in for AppCompat's AlertController.AlertParams (AlertDialog.Builder's package-private P)
// under an invented name: the values the caller sets directly, which AlertDialogBuilder hands to
// the builder's public setters when the dialog is created.
package dialog;

import android.content.DialogInterface;

public final class AlertParams {
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;
    public int checkedItem = -1;
    public boolean isSingleChoice;
}
