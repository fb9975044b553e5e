/*
 * Runnable with two roles chosen by mode: the default mode downloads a VPN config over HTTP on a
 * background thread and, on success, posts a mode-0 instance to the UI thread, which saves the
 * profile and starts it. Failures become toasts posted to the UI thread, either with the HTTP
 * status code or a generic VPN message.
 */
package app.callbacks;

import android.text.TextUtils;

import androidx.nemosofts.material.Toasty;

import app.tasks.ErrorToastRunnable;

import com.bumptech.glide.AppHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lantevik.welmetro.activity.OpenVPNActivity;

import store.cood.istar.R;

public final class OpenVpnConfigLoader implements Runnable {
    public final int mode;
    public final OpenVPNActivity activity;
    public final String url;
    public final String username;
    public final String password;


    public OpenVpnConfigLoader(OpenVPNActivity activity, String url, String username, String password, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // In this mode the three fields hold username, password and URL, in that order
                Toasty.makeText(activity, true, activity.getString(R.string.msg_vpn_config_ready), 1);
                // Example: a download started with username u1, password pw and URL U builds the
                // UI instance with url=u1, username=pw and password=U, so this call receives u1,
                // pw, config, U.
                activity.saveVpnProfile(url, username, activity.config, password);
                if (TextUtils.isEmpty(activity.config)) {
                    Toasty.makeText(activity, true, activity.getString(R.string.err_vpn_config_missing), 0);
                } else {
                    AppHelpers.startVpnProfile(activity, activity.config);
                }
            }
            default -> {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(this.url);
                    connection = (HttpURLConnection) url.openConnection();
                    // Connect waits up to 15 s and reads up to 20 s; a timeout throws and lands in
                    // the generic error branch.
                    connection.setConnectTimeout(15000);  // Set connection timeout
                    connection.setReadTimeout(20000);     // Set read timeout
                    connection.setRequestMethod("GET");   // Set request method
                    connection.connect();

                    // Check the response code
                    int responseCode = connection.getResponseCode();
                    // Only status 200 counts as success; any other code, e.g. 204 or 404, is
                    // passed to ErrorToastRunnable.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try (InputStream inputStream = connection.getInputStream()) {
                            // Read the stream
                            activity.config = OpenVPNActivity.readStream(inputStream);
                        }
                        // activity.config is assigned on this worker thread before the UI runnable
                        // is posted, so the mode-0 instance sees the downloaded text.
                        activity.runOnUiThread(new OpenVpnConfigLoader(activity, username, password, this.url, 0));
                    } else {
                        // Handle unexpected response codes
                        activity.runOnUiThread(new ErrorToastRunnable(responseCode, 3, activity));
                    }
                } catch (Exception e) {
                    // Handle generic exceptions (e.g., IOException, MalformedURLException)
                    activity.runOnUiThread(new VpnToastTask(activity, 2));
                } finally {
                    // The connection is released in every outcome, including after an exception.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }
    }
}
