package callbacks;

import android.view.View;

import java.util.ArrayList;

import app.dialogs.DialogHelper;
import app.dialogs.Selectable;
import app.models.DurationOption;
import lantevik.welmetro.activity.SettingUIActivity;

import store.cood.istar.R;

/**
 * Buttons of the display settings, chosen by mode: 0 back, 1 choose the blur radius of the
 * details backgrounds (stored on save), 2 to 5 switch the colour theme to Classic, Dark Grey,
 * Dark Blue or Dark and restart the screen.
 */
public final class PageClickListener implements View.OnClickListener, Selectable {

    public final SettingUIActivity activity;
    public final int mode;

    public PageClickListener(SettingUIActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1 -> {
                ArrayList<DurationOption> options = new ArrayList<>();
                for (int radius = 0; radius <= 100; radius += 20) {
                    options.add(new DurationOption(radius, String.valueOf(radius)));
                }
                DialogHelper.showRadioDialog(activity, options, activity.blurRadius, activity.getString(R.string.select_blur_radius), this);
            }
            // Theme pages: 0 Classic, 1 Dark, 2 Dark Grey, 3 Dark Blue; Classic is the light one.
            case 2 -> activity.saveThemeAndRestart(false, 0);
            case 3 -> activity.saveThemeAndRestart(true, 2);
            case 4 -> activity.saveThemeAndRestart(true, 3);
            case 5 -> activity.saveThemeAndRestart(true, 1);
            default -> activity.finish();
        }
    }

    @Override
    public void setSelection(int radius) {
        activity.blurRadius = radius;
        activity.tvBlurRadius.setText(String.valueOf(radius));
    }
}
