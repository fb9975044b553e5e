/*
 * Runs one of two UI steps on the add-single-URL screen, chosen by the action fixed at
 * construction. Action 0 restores the add button, and any other value leaves for the single-stream
 * screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.nemosofts.utils.DeviceUtils;

import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.activity.SingleStreamActivity;

import store.cood.istar.R;

/**
 * Runnable tasks posted from the Add Single URL screen.
 *
 * <ul>
 *   <li>Action 0: Show the "Add" icon again and hide its progress bar</li>
 *   <li>Other actions: Switch to single-stream mode and launch SingleStreamActivity</li>
 * </ul>
 */
public final class AddSingleUrlRunnable
        implements Runnable {
    
    public final int action;
    public final AddSingleURLActivity activity;
    
    public AddSingleUrlRunnable(AddSingleURLActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        switch (action) {
            case 0: {
                int state = AddSingleURLActivity.zero;
                // The step is skipped once the activity is finishing, so a late post does not
                // touch the views of a closing screen.
                if (!activity.isFinishing()) {
                    activity.findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.pb_add).setVisibility(View.GONE);
                    // On TV boxes, focus is put back on the add button container.
                    if (DeviceUtils.isTvBox(activity)) {
                        activity.findViewById(R.id.ll_btn_add).requestFocus();
                    }
                }
                break;
            }
            default: {
                int state = AddSingleURLActivity.zero;
                activity.prefs.setLoginType("single_stream");
                Intent intent = new Intent(activity, SingleStreamActivity.class);
                // CLEAR_TOP removes the activities above an existing SingleStreamActivity in the
                // task, and finish closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
