/*
 * Click listener for buttons on a DialogActivity dialog: it always calls
 * DialogHelper.dismissDialog, then either finishes the activity or opens the update screen. Kinds
 * 0 through 5 all finish the activity; every other kind leaves the activity running and starts
 * AppUpdateActivity when an update URL is set.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import config.AdsConfig;
import lantevik.welmetro.activity.AppUpdateActivity;
import lantevik.welmetro.activity.DialogActivity;

public final class DialogButtonListener implements View.OnClickListener {
    public final DialogActivity activity;
    public final int kind;

    public DialogButtonListener(DialogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            case 1: {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            case 2: {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            case 3: {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            case 4: {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            case 5: {
                DialogHelper.dismissDialog();
                activity.finish();
                break;
            }
            // Reached for kind 6 and above or any negative kind; the activity is not finished on
            // this path.
            default: {
                DialogHelper.dismissDialog();
                // An empty updateUrl skips the launch, leaving only the dismissal; otherwise the
                // URL goes to AppUpdateActivity as the update_url extra.
                if (!AdsConfig.updateUrl.isEmpty()) {
                    Intent intent = new Intent(activity, AppUpdateActivity.class);
                    intent.putExtra("update_url", AdsConfig.updateUrl);
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
