/*
 * Receives the chosen index from a selection dialog, stores it as the live limit in mode 0 or the
 * movie limit otherwise, then refreshes the limit labels.
 */
package app.callbacks;

import androidx.nemosofts.material.Toasty;

import app.dialogs.Selectable;
import lantevik.welmetro.activity.SettingGeneralActivity;

public final class SettingGeneralLimitListener implements Selectable {
    public final int mode;
    public final SettingGeneralActivity activity;

    public SettingGeneralLimitListener(SettingGeneralActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void setSelection(int index) {
        switch (mode) {
            case 0 -> {
                // The toast shows the raw index, e.g. picking index 2 shows Changed limit (2); the
                // index is stored as-is in the activity field.
                Toasty.makeText(activity, "Changed limit (" + index + ")", 1);
                activity.liveLimit = index;
                activity.updateLimitTexts();
            }
            default -> {
                Toasty.makeText(activity, "Changed limit (" + index + ")", 1);
                activity.movieLimit = index;
                activity.updateLimitTexts();
            }
        }
    }
}
