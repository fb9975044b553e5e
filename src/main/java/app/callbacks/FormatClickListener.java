/*
 * Click handler for the format settings screen. Mode 0 closes the screen; modes 1, 2 and any other
 * value store format 0, 1 or 2 in the activity's selectedFormat field.
 */
package app.callbacks;

import android.view.View;

import lantevik.welmetro.activity.SettingFormatActivity;

public final class FormatClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingFormatActivity activity;

    public FormatClickListener(SettingFormatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // Only the field changes; this listener neither saves nor redraws anything.
                activity.selectedFormat = 0;
                break;
            }
            case 2: {
                activity.selectedFormat = 1;
                break;
            }
            default: {
                activity.selectedFormat = 2;
                break;
            }
        }
    }
}
