/*
 * Click handler for OpenVPNActivity whose mode selects the button's action: 0 and 1 switch between
 * the browse and URL panels, 2 validates the form and either downloads a config from a URL or uses
 * the one already held, 3 opens a file picker, 4 and 5 handle back and help navigation, and any
 * other mode goes to UsersListActivity. The source field steers navigation: when it equals app the
 * screen returns by finishing, otherwise it starts the target with CLEAR_TOP and finishes.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.nemosofts.material.Toasty;

import util.RandomHolder;

import com.bumptech.glide.AppHelpers;

import lantevik.welmetro.activity.OpenVPNActivity;
import lantevik.welmetro.activity.OpenVPNHelpActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.UsersListActivity;

import store.cood.istar.R;

public final class OpenVpnClickListener implements View.OnClickListener {
    public final int mode;
    public final OpenVPNActivity activity;

    public OpenVpnClickListener(OpenVPNActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                activity.findViewById(R.id.ll_browse).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.ll_url).setVisibility(View.GONE);
            }
            case 1 -> {
                activity.findViewById(R.id.ll_browse).setVisibility(View.GONE);
                activity.findViewById(R.id.ll_url).setVisibility(View.VISIBLE);
            }
            case 2 -> {

                // Reset errors.
                activity.usernameField.setError(null);
                activity.passwordField.setError(null);

                // Read the entered values.
                String username = activity.usernameField.getText().toString();
                String password = activity.passwordField.getText().toString();
                String url = activity.urlField.getText().toString();


                boolean cancel = false;
                View focusView = null;

                // The URL is required only while urlField itself is VISIBLE; an empty entry sets
                // the error, focuses the field and skips loading.
                if (activity.urlField.getVisibility() == View.VISIBLE && TextUtils.isEmpty(url)) {
                    activity.urlField.setError(RandomHolder.formatError(activity.getString(R.string.err_cannot_empty)));
                    if (activity.urlField.getError() != null) {
                        focusView = activity.urlField;
                    }
                    cancel = true;
                }

                if (cancel && focusView != null) {
                    focusView.requestFocus();
                } else{
                    // A visible urlField means the config is fetched over the network on a new
                    // thread, since Android does not allow network calls on the UI thread;
                    // otherwise the text already held in activity.config is used.
                    if (activity.urlField.getVisibility() == View.VISIBLE){
                        // load url
                        new Thread(new OpenVpnConfigLoader(activity, url, username, password, 1)).start();
                    } else {
                        if (!activity.config.isEmpty()){
                            // The profile is saved with the ovpn_file string as its fourth
                            // argument, and config is checked again after the save before the VPN
                            // profile is started with it.
                            activity.saveVpnProfile(username, password,activity.config, activity.getString(R.string.ovpn_file));
                            if (TextUtils.isEmpty(activity.config)) {
                                Toasty.makeText(activity, true, activity.getString(R.string.err_vpn_config_missing), 0);
                            } else {
                                AppHelpers.startVpnProfile(activity, activity.config);
                            }
                        } else {
                            Toasty.makeText(activity, true, activity.getString(R.string.err_vpn_config_missing), 0);
                        }
                    }
                }
            }


            case 3 -> {
                activity.browseButton.setBackgroundResource(R.drawable.focused_btn_primary);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                String[] mimeTypes = {"application/x-openvpn-profile", "text/plain"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activity.filePicker.launch(Intent.createChooser(intent, "Select VPN Configuration File"));
            }
            case 4 -> {
                if (activity.source.equals("app")) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, OpenVPNProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            case 5 -> {
                Intent intent = new Intent(activity, OpenVPNHelpActivity.class);
                // From inside the app the help screen gets its origin through the from extra and
                // this screen stays open; otherwise CLEAR_TOP is used and this screen finishes
                // after starting help.
                if (activity.source.equals("app")) {
                    intent.putExtra("from", "app");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                activity.startActivity(intent);
                if (!activity.source.equals("app")) {
                    activity.finish();
                }
            }
            default -> {
                Intent intent = new Intent(activity, UsersListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
