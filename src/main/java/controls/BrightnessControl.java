package controls;

import android.app.Activity;
import android.view.WindowManager;

import lantevik.welmetro.utils.player.CustomPlayerView;

/**
 * The players' brightness steps: the activity window's brightness in fifteen steps, shown in the
 * player's indicator as a percent.
 */
public class BrightnessControl {

    private static final int STEPS = 15;

    private final Activity activity;

    public BrightnessControl(Activity activity) {
        this.activity = activity;
    }

    /** One step up or down; the first step starts from the system brightness's middle. */
    public void changeBrightness(CustomPlayerView view, boolean up) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float current = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        int step = Math.round(current * STEPS) + (up ? 1 : -1);
        step = Math.max(0, Math.min(STEPS, step));
        // 0 would switch the backlight off on some devices, so the lowest step stays just above it.
        params.screenBrightness = step == 0 ? 0.01f : step / (float) STEPS;
        activity.getWindow().setAttributes(params);
        view.setCustomErrorMessage(" " + (step * 100 / STEPS) + "%");
        view.setIconBrightness();
    }
}
