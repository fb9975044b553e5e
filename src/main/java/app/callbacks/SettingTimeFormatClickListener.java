/*
 * Click handler for SettingTimeFormatActivity: mode 0 closes the screen, mode 1 sets
 * is24HourFormat to false and any other mode sets it to true. Only that field changes; no
 * preference is written here.
 */
package app.callbacks;

import android.view.View;

import lantevik.welmetro.activity.SettingTimeFormatActivity;

public final class SettingTimeFormatClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingTimeFormatActivity activity;

    public SettingTimeFormatClickListener(SettingTimeFormatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 ->  activity.finish();
            case 1 ->  activity.is24HourFormat = false;
            default -> activity.is24HourFormat = true;
        }
    }
}
