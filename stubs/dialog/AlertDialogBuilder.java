// Stand-in for androidx.appcompat.app.AlertDialog.Builder under an invented name; params stands
// for its package-private P and is applied through the public setters in create().
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialog create() {
        if (params.message != null) {
            setMessage(params.message);
        }
        // Unlike AlertDialog.Builder, create() here always resets cancelability to
        // params.cancelable, so any earlier setCancelable call on this builder is lost.
        setCancelable(params.cancelable);
        if (params.positiveText != null) {
            setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            setNegativeButton(params.negativeText, params.negativeListener);
        }
        if (params.items != null) {
            if (params.isSingleChoice) {
                setSingleChoiceItems(params.items, params.checkedItem, params.onClickListener);
            } else {
                setItems(params.items, params.onClickListener);
            }
        }
        return super.create();
    }
}
