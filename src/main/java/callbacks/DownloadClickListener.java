package callbacks;

import android.os.Handler;
import android.view.View;

import app.callbacks.ActivityActionRunnable;
import lantevik.welmetro.activity.SettingDownloadActivity;

import store.cood.istar.R;

/**
 * Buttons of the download settings, chosen by mode: 0 back, 1 save which networks downloads may
 * use. Saving shows the progress wheel for 500 ms and then confirms (ActivityActionRunnable 7).
 */
public final class DownloadClickListener implements View.OnClickListener {

    public final SettingDownloadActivity activity;
    public final int mode;

    public DownloadClickListener(SettingDownloadActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            activity.finish();
            return;
        }
        activity.prefs.prefs.edit()
                .putBoolean("download_wifi_allowed", activity.wifiCheckBox.isChecked())
                .putBoolean("download_mobile_allowed", activity.mobileCheckBox.isChecked())
                .apply();
        activity.updateSummary();
        activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ActivityActionRunnable(activity, 7), 500L);
    }
}
