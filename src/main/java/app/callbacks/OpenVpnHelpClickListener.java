/*
 * Click handler for OpenVPNHelpActivity: mode 0 goes back, and any other mode opens the store
 * listing for the package id in the URI.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import lantevik.welmetro.activity.OpenVPNActivity;
import lantevik.welmetro.activity.OpenVPNHelpActivity;

public final class OpenVpnHelpClickListener implements View.OnClickListener {
    public final int mode;
    public final OpenVPNHelpActivity activity;

    public OpenVpnHelpClickListener(OpenVPNHelpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // When opened from inside the app, finishing returns to the previous screen;
                // otherwise OpenVPNActivity is started with CLEAR_TOP before this screen finishes.
                if (activity.source.equals("app")) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, OpenVPNActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            default -> {
                try {
                    // The market: scheme needs an installed store app; without one, startActivity
                    // throws ActivityNotFoundException and the same listing opens as an https page
                    // instead. NEW_TASK is added to both intents.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.openvpn.openvpn"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.openvpn.openvpn"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
