/*
 * Performs one small fixed action per mode. Modes 0 and 1 switch the app locale to Arabic or
 * English through AppCompatDelegate. Mode 3 dismisses the dialog and clears AdsConfig's selected
 * id and name. Modes 16 and 18 set DialogHelper.filterValue to true or false, mode 14 does
 * nothing, and every other mode only dismisses the current dialog.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import config.AdsConfig;
import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.SelectPlayerActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;

    public SettingsClickListener(int mode) { this.mode = mode; }

    private void handleClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // setApplicationLocales applies the language to the whole app, and AppCompat recreates
            // running activities so the change shows at once.
            case  0: { int i = SelectPlayerActivity.defaultValue; AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ar")); } break;
            case  1: { int i = SelectPlayerActivity.defaultValue; AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en")); } break;
            case  2: DialogHelper.dismissDialog(); break;
            // Both fields are reset to empty strings rather than to null.
            case  3: DialogHelper.dismissDialog(); AdsConfig.selectedId = ""; AdsConfig.selectedName = ""; break;
            case  4: DialogHelper.dismissDialog(); break;
            case  5: DialogHelper.dismissDialog(); break;
            case  6: DialogHelper.dismissDialog(); break;
            case  7: DialogHelper.dismissDialog(); break;
            case  8: DialogHelper.dismissDialog(); break;
            case  9: DialogHelper.dismissDialog(); break;
            case 10: DialogHelper.dismissDialog(); break;
            case 11: DialogHelper.dismissDialog(); break;
            case 12: DialogHelper.dismissDialog(); break;
            case 13: DialogHelper.dismissDialog(); break;
            // Mode 14 does nothing at all.
            case 14: break;
            case 15: DialogHelper.dismissDialog(); break;
            // Modes 16 and 18 leave the dialog open and only change the flag.
            case 16: DialogHelper.filterValue = true;  break;
            case 17: DialogHelper.dismissDialog(); break;
            case 18: DialogHelper.filterValue = false; break;
            case 19: DialogHelper.dismissDialog(); break;
            case 20: DialogHelper.dismissDialog(); break;
            case 21: DialogHelper.dismissDialog(); break;
            case 22: DialogHelper.dismissDialog(); break;
            case 23: DialogHelper.dismissDialog(); break;
            case 24: DialogHelper.dismissDialog(); break;
            case 25: DialogHelper.dismissDialog(); break;
            case 26: DialogHelper.dismissDialog(); break;
            case 27: DialogHelper.dismissDialog(); break;
            default: DialogHelper.dismissDialog(); break;
        }
    }
}
