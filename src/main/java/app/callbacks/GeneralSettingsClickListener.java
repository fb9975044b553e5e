/*
 * Click handler for the general settings screen. Mode 0 closes it, mode 1 opens a picker for the
 * movie list limit, and any other mode opens the same picker for the live list limit. Each picker
 * offers six sizes from 10 to 55, preselects the value stored under the matching key (20 when
 * absent) and hands the choice to a SettingGeneralLimitListener.
 */
package app.callbacks;

import android.view.View;

import java.util.ArrayList;

import lantevik.welmetro.activity.SettingGeneralActivity;

import app.dialogs.DialogHelper;
import app.models.DurationOption;
import store.cood.istar.R;

public final class GeneralSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingGeneralActivity activity;

    public GeneralSettingsClickListener(SettingGeneralActivity activity, int mode) {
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
                // A new list is built on each click, and each label is written from the same
                // number as its value.
                ArrayList<DurationOption> durationOptions = new ArrayList<>();
                durationOptions.add(new DurationOption(10, "10 Lists"));
                durationOptions.add(new DurationOption(20, "20 Lists"));
                durationOptions.add(new DurationOption(30, "30 Lists"));
                durationOptions.add(new DurationOption(40, "40 Lists"));
                durationOptions.add(new DurationOption(50, "50 Lists"));
                durationOptions.add(new DurationOption(55, "55 Lists"));
                // The dialog starts at the saved movie_limit, or 20 if none was ever saved, and
                // reports through listener mode 1. The live branch below uses live_limit and
                // listener mode 0.
                DialogHelper.showRadioDialog(
                        activity, durationOptions,
                        activity.prefs.prefs.getInt("movie_limit", 20),
                        activity.getString(R.string.select_recently_limit),
                        new SettingGeneralLimitListener(activity, 1)
                );
                break;
            }
            default: {
                ArrayList<DurationOption> durationOptions = new ArrayList<>();
                durationOptions.add(new DurationOption(10, "10 Lists"));
                durationOptions.add(new DurationOption(20, "20 Lists"));
                durationOptions.add(new DurationOption(30, "30 Lists"));
                durationOptions.add(new DurationOption(40, "40 Lists"));
                durationOptions.add(new DurationOption(50, "50 Lists"));
                durationOptions.add(new DurationOption(55, "55 Lists"));
                // Same six options as the movie branch; only the preference key and the listener
                // mode differ.
                DialogHelper.showRadioDialog(
                        activity, durationOptions,
                        activity.prefs.prefs.getInt("live_limit", 20),
                        activity.getString(R.string.select_recently_limit),
                        new SettingGeneralLimitListener(activity, 0)
                );
                break;
            }
        }
    }
}
