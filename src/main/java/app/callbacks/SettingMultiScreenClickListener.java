/*
 * Click handler for SettingMultiScreenActivity: mode 0 closes the screen, and any other mode opens
 * DialogHelper's screen dialog, which reports back through a ComponentHolder built with mode 29.
 */
package app.callbacks;

import android.view.View;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.SettingMultiScreenActivity;
import version.ComponentHolder;

public final class SettingMultiScreenClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingMultiScreenActivity activity;

    public SettingMultiScreenClickListener(SettingMultiScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> activity.finish();
            default -> DialogHelper.showScreenDialog(activity, new ComponentHolder(activity, 29));
        }
    }
}
