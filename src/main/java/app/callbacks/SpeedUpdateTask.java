/*
 * Pushes one speed value to the NetworkSpeedActivity held in the ComponentHolder. Mode 0 moves the
 * gauge and rewrites the download label; any other mode shows the value as the download speed
 * beside the stored upload speed.
 */
package app.callbacks;

import lantevik.welmetro.activity.NetworkSpeedActivity;

import store.cood.istar.R;
import version.ComponentHolder;

public final class SpeedUpdateTask implements Runnable {

    public final ComponentHolder holder;
    public final double speed;
    public final int mode;

    public SpeedUpdateTask(ComponentHolder holder, double speed, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.speed = speed;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                NetworkSpeedActivity activity = (NetworkSpeedActivity) holder.value;
                activity.updateGauge((float) speed, true);
                // The label update is skipped when downloadText is null, but the gauge has already
                // moved.
                if (activity.downloadText != null) activity.downloadText.setText(activity.getString(R.string.speed_download_label, NetworkSpeedActivity.formatSpeed(speed)));
                break;
            }
            default: {
                NetworkSpeedActivity activity = (NetworkSpeedActivity) holder.value;
                activity.showSpeeds(speed, activity.uploadSpeed);
                break;
            }
        }
    }
}
