package callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import app.callbacks.ActivityActionRunnable;
import config.AdsConfig;
import lantevik.welmetro.activity.SettingUIActivity;

import store.cood.istar.R;

/**
 * Save button of the display settings: stores the card-title, download, cast, shimmer, player
 * subtitle and VR, and snowfall switches with the blur radius, asks the home screen to redraw its
 * dates on return, and confirms after 500 ms (ActivityActionRunnable 14).
 */
public final class SaveClickListener implements View.OnClickListener {

    public final SettingUIActivity activity;
    public final CheckBox cardTitle, download, cast, shimmerHome, shimmerDetails, subtitle, vr, snowFall;

    public SaveClickListener(SettingUIActivity activity, CheckBox cardTitle, CheckBox download, CheckBox cast,
                             CheckBox shimmerHome, CheckBox shimmerDetails, CheckBox subtitle, CheckBox vr,
                             CheckBox snowFall) {
        this.activity = activity;
        this.cardTitle = cardTitle;
        this.download = download;
        this.cast = cast;
        this.shimmerHome = shimmerHome;
        this.shimmerDetails = shimmerDetails;
        this.subtitle = subtitle;
        this.vr = vr;
        this.snowFall = snowFall;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.prefs.edit()
                .putBoolean("ui_card_title", cardTitle.isChecked())
                .putBoolean("ui_download", download.isChecked())
                .putBoolean("ui_cast", cast.isChecked())
                .putBoolean("shimmer_home", shimmerHome.isChecked())
                .putBoolean("shimmer_details", shimmerDetails.isChecked())
                .putBoolean("ui_player_subtitle", subtitle.isChecked())
                .putBoolean("ui_player_vr", vr.isChecked())
                .putBoolean("switch_snow_fall", snowFall.isChecked())
                .putInt("blur_radius", activity.blurRadius)
                .apply();
        // The home screens redraw shimmer and snowfall when they resume.
        AdsConfig.refreshDatesFlag = true;
        activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
        activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ActivityActionRunnable(activity, 14), 500L);
    }
}
