/*
 * Runnable run for DialogActivity whose mode picks the next step: mode 0 replaces the dialog with
 * SingleStreamActivity, and any other mode hands off to DialogActivity.launchSelectPlayer.
 */
package app.callbacks;

import android.content.Intent;

import lantevik.welmetro.activity.DialogActivity;
import lantevik.welmetro.activity.SingleStreamActivity;

public final class DialogStreamRunnable implements Runnable {
    public final int mode;
    public final DialogActivity activity;

    public DialogStreamRunnable(DialogActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                Intent intent = new Intent(activity, SingleStreamActivity.class);
                // CLEAR_TOP reuses an existing SingleStreamActivity in the task and closes what
                // sits above it; the dialog then finishes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
            default -> DialogActivity.launchSelectPlayer(activity);
        }
    }
}
