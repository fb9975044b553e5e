/*
 * Click handler for SettingPlayerActivity: mode 0 closes the screen, mode 1 turns isHwDecoding on
 * and any other mode turns it off. Only the activity field changes here; this listener saves
 * nothing.
 */
package app.callbacks;

import android.view.View;

import lantevik.welmetro.activity.SettingPlayerActivity;

public final class SettingPlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingPlayerActivity activity;

    public SettingPlayerClickListener(SettingPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 ->  activity.finish();
            case 1 ->  activity.isHwDecoding = true;
            default -> activity.isHwDecoding = false;
        }
    }
}
