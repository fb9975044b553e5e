/*
 * Dialog button handler for LauncherActivity: mode 0 closes the launcher and any other mode calls
 * proceed(); neither the dialog nor the which argument is read, so every button it is attached to
 * acts alike.
 */
package app.callbacks;

import android.content.DialogInterface;

import lantevik.welmetro.activity.LauncherActivity;

public final class LauncherDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LauncherActivity activity;

    public LauncherDialogListener(LauncherActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> activity.finish();
            default -> activity.proceed();
        }
    }
}
