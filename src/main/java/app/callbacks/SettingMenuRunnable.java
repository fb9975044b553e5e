/*
 * Maps each settings menu index to one action. Some open bundled legal pages in WebActivity,
 * others start a settings sub-screen or profile, open an Android system settings page, or build a
 * dialog. Indices 0 to 17 have their own cases, and every other index opens the UI settings
 * screen.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import lantevik.welmetro.activity.AboutUsActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.ProfileActivity;
import lantevik.welmetro.activity.SettingActivity;
import lantevik.welmetro.activity.SettingAutomationActivity;
import lantevik.welmetro.activity.SettingClearDataActivity;
import lantevik.welmetro.activity.SettingDownloadActivity;
import lantevik.welmetro.activity.SettingFormatActivity;
import lantevik.welmetro.activity.SettingGeneralActivity;
import lantevik.welmetro.activity.SettingMultiScreenActivity;
import lantevik.welmetro.activity.SettingPlayerActivity;
import lantevik.welmetro.activity.SettingTimeFormatActivity;
import lantevik.welmetro.activity.SettingUIActivity;
import lantevik.welmetro.activity.WebActivity;

import app.prompts.DialogHolder;
import app.helpers.Callback;

import store.cood.istar.R;

// Runs the settings screen action selected by its index.
public final class SettingMenuRunnable implements Runnable{

    /**
     * Fixed at construction; any value outside 0 to 17, negatives included, falls to the default
     * case.
     */
    private final int action;
    private final SettingActivity activity;

    public SettingMenuRunnable(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                // Loads the bundled privacy page from the app's assets, titled from resources;
                // case 1 does the same for the terms page.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url", "file:///android_asset/legal/privacy.html");
                intent.putExtra("page_title", activity.getResources().getString(R.string.privacy_policy));
                activity.startActivity(intent);
            }
            case 1 -> {
                Intent intent2 = new Intent(activity, WebActivity.class);
                intent2.putExtra("web_url", "file:///android_asset/legal/terms.html");
                intent2.putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions));
                activity.startActivity(intent2);
            }
            case 2 -> activity.startActivity(new Intent(activity, AboutUsActivity.class));
            case 3 -> activity.startActivity(new Intent(activity, SettingFormatActivity.class));
            case 4 -> activity.startActivity(new Intent(activity, NotificationsActivity.class));
            case 5 -> {
                try {
                    Intent intent = new Intent();
                    // From Android 8.0 (API 26) this opens the app's own notification settings;
                    // earlier versions open the app details page through a "package:" URI. Any
                    // exception from the launch is swallowed, so the tap then does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    }
                    activity.startActivity(intent);
                } catch (Exception ignore) {
                }
            }
            case 6 -> activity.startActivity(new Intent(activity, SettingClearDataActivity.class));
            // Constructing the DialogHolder with the activity is the whole action; the instance is
            // not kept.
            case 7 -> new DialogHolder(activity);
            case 8 -> activity.startActivity(new Intent(activity, ProfileActivity.class));
            case 9 -> activity.startActivity(new Intent(activity, NetworkSpeedActivity.class));
            case 10 -> activity.startActivity(new Intent(activity, SettingMultiScreenActivity.class));
            case 11 -> activity.startActivity(new Intent(activity, SettingAutomationActivity.class));
            // Opens the system Wi-Fi settings; unlike case 5, a failure here is not caught.
            case 12 -> activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            case 13 -> activity.startActivity(new Intent(activity, SettingTimeFormatActivity.class));
            case 14 -> activity.startActivity(new Intent(activity, SettingPlayerActivity.class));
            case 15 -> activity.startActivity(new Intent(activity, SettingDownloadActivity.class));
            // Shows a Callback titled with the feedback string.
            case 16 -> new Callback(activity).show(activity.getString(R.string.feedback));
            case 17 -> activity.startActivity(new Intent(activity, SettingGeneralActivity.class));
            default -> activity.startActivity(new Intent(activity, SettingUIActivity.class));
        }
    }
}
