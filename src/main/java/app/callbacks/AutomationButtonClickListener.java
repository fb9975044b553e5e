/*
 * Handles the buttons of the automation settings screen: action 0 closes the activity, and any
 * other action opens a radio dialog of reload-hour choices.
 */
package app.callbacks;

import android.view.View;

import androidx.media3.decoder.mpegh.ScreenCallback;

import java.util.ArrayList;

import lantevik.welmetro.activity.SettingAutomationActivity;

import store.cood.istar.R;

import app.models.DurationOption;
import app.dialogs.DialogHelper;

public final class AutomationButtonClickListener implements View.OnClickListener {

    private final int action;
    private final SettingAutomationActivity activity;

    public AutomationButtonClickListener(SettingAutomationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> activity.finish();
            default -> {
                // The options offer 1, 3, 4, 5, 7 and 10 hours. The dialog preselects the stored
                // "add_data" value, which defaults to 5 when unset, and passes the choice to a
                // ScreenCallback with code 27.
                ArrayList<DurationOption> options = new ArrayList<>();
                options.add(new DurationOption(1, "1 Hours"));
                options.add(new DurationOption(3, "3 Hours"));
                options.add(new DurationOption(4, "4 Hours"));
                options.add(new DurationOption(5, "5 Hours"));
                options.add(new DurationOption(7, "7 Hours"));
                options.add(new DurationOption(10, "10 Hours"));
                DialogHelper.showRadioDialog(activity, options,
                        activity.settings.prefs.getInt("add_data", 5),
                        activity.getString(R.string.select_reload_hours),
                        new ScreenCallback(activity, 27));
            }
        }
    }
}
