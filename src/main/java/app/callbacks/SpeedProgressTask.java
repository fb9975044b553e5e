/*
 * Applies one progress step of a speed test to the NetworkSpeedActivity held in the
 * ComponentHolder. It moves the gauge to the given speed and shows the download and upload
 * figures. Once the report reaches 100 percent or more, it switches the screen to test state 4.
 */
package app.callbacks;

import android.view.View;

import androidx.nemosofts.utils.DeviceUtils;

import java.util.Objects;

import lantevik.welmetro.activity.NetworkSpeedActivity;

import app.speedtest.ProgressReport;
import version.ComponentHolder;

public final class SpeedProgressTask implements Runnable {

    public final double upload;
    public final float speed;
    public final double download;
    public final ProgressReport stats;
    public final ComponentHolder holder;

    public SpeedProgressTask(ComponentHolder holder, float speed, double download, double upload, ProgressReport stats) {
        this.holder = holder;
        this.speed = speed;
        this.download = download;
        this.upload = upload;
        this.stats = stats;
    }

    @Override
    public void run() {
        NetworkSpeedActivity activity = (NetworkSpeedActivity) holder.value;
        activity.updateGauge(speed, true);
        activity.showSpeeds(download, upload);
        if (stats.percent >= 100) {
            activity.setTestState(4);
            // On TV boxes the action button then gets ActivityActionRunnable mode 3, posted to the
            // view so it runs after the view's pending work. requireNonNull throws if the button
            // is null.
            if (DeviceUtils.isTvBox(activity)) {
                View view = activity.actionButton;
                Objects.requireNonNull(view);
                view.post(new ActivityActionRunnable(view, 3));
            }
        }
    }
}
