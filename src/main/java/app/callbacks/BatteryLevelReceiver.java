/*
 * Receives battery broadcasts, passes the status, level and scale extras to
 * RandomHolder.getBatteryIcon and sets the returned resource on the given ImageView. Both branches
 * of the mode switch do identical work, so the mode does not change the result.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageView;

import util.RandomHolder;

public final class BatteryLevelReceiver extends BroadcastReceiver {

    public final int mode;
    public final ImageView iconView;

    public BatteryLevelReceiver(ImageView iconView, int mode) {
        this.mode = mode;
        this.iconView = iconView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // Each extra defaults to -1 when the intent lacks it, and that -1 reaches
                // getBatteryIcon unchanged.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level  = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale  = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                iconView.setImageResource(RandomHolder.getBatteryIcon(status, level, scale));
                return;
            default:
                int status2 = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level2  = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale2  = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                iconView.setImageResource(RandomHolder.getBatteryIcon(status2, level2, scale2));
        }
    }
}
