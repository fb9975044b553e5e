/*
 * Handles the trial account screen's buttons. Mode 0 returns to UsersListActivity and closes this
 * screen. Any other mode requests a trial account: ApiTask sends a body built by the activity's
 * apiHelper for the add_trial action and the device id, and MultiCallback in mode 29 handles the
 * response.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.utils.NetworkUtils;

import app.dispatch2.MultiCallback;
import tasks.ApiTask;
import lantevik.welmetro.activity.TrialAccountActivity;
import lantevik.welmetro.activity.UsersListActivity;

import store.cood.istar.R;

public final class TrialAccountClickListener implements View.OnClickListener {

    public final int mode;
    public final TrialAccountActivity activity;

    public TrialAccountClickListener(TrialAccountActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                {
                    int i = TrialAccountActivity.DEFAULT_VALUE;

                    Intent intent = new Intent(activity, UsersListActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                    // UsersListActivity in the task, and finish then closes this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    int i = TrialAccountActivity.DEFAULT_VALUE;

                    // Without a network connection, a short toast is shown and no request is sent.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    new ApiTask(
                            new MultiCallback(activity, 29),
                            activity.apiHelper.getRequestBody("add_trial", activity.deviceId, "", "", "")
                    ).execute();
                    return;
                }
        }
    }
}
