/*
 * Runs steps of an OpenVPN connection flow on SelectPlayerActivity, chosen by mode. Mode 2
 * downloads the user's profile, writes it to app-private storage, parses it with ConfigParser,
 * registers it with ProfileManager and posts a DispatchRunnable carrying the profile to the UI
 * thread. Because it does network I/O, mode 2 must run off the main thread, where Android throws
 * NetworkOnMainThreadException. Mode 0 reports a download failure, and mode 1 reports a timeout
 * only while a connection is pending.
 */
package app.callbacks;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

import app.dispatch.DispatchRunnable;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

public final class VpnProfileDownloader implements Runnable {

    /** Where the profile of a user id is downloaded (a setting: tests point it at their own server). */
    public static String profileUrl = "https://api.acme.example/vpn/profile/";

    public final int mode;
    public final SelectPlayerActivity activity;

    public VpnProfileDownloader(SelectPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                {
                    int i = SelectPlayerActivity.defaultValue;
                    activity.handleVpnFailure(activity.getString(R.string.err_vpn_profile_download));
                    return;
                }
            case 1:
                // A timeout counts only while a connection is still pending and the VPN has not
                // come up.
                if (activity.isPending && !activity.isVpnOn) {
                    activity.handleVpnFailure(activity.getString(R.string.err_vpn_timeout));
                }
                return;
            case 2:
                {
                    int i = SelectPlayerActivity.defaultValue;
                    HttpURLConnection conn = null;
                    try {
                        // The SessionPrefs user id is appended to profileUrl, and the current time
                        // as the t value makes each URL distinct. For example, user 42 at 1000 ms
                        // requests profileUrl + 42?t=1000.
                        URL url = new URL(profileUrl
                                + new SessionPrefs((Context) activity).getUserId() + "?t=" + System.currentTimeMillis());
                        conn = (HttpURLConnection) url.openConnection();
                        // Connecting gives up after 12 s and each read after 15 s; a timeout
                        // throws and ends in the mode 0 failure path.
                        conn.setConnectTimeout(12000);
                        conn.setReadTimeout(15000);
                        conn.setUseCaches(false);
                        conn.setRequestProperty("Accept", "application/x-openvpn-profile,text/plain");

                        int code = conn.getResponseCode();
                        // Any status other than 200 is turned into an exception, so it takes the
                        // same failure path.
                        if (code != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + code);

                        // Every download overwrites the same file in getFilesDir.
                        File f = new File(activity.getFilesDir(), "acme-active.ovpn");
                        try (InputStream in = conn.getInputStream();
                             FileOutputStream out = new FileOutputStream(f)) {
                            byte[] buf = new byte[8192];
                            int n, total = 0;
                            while ((n = in.read(buf)) != -1) {
                                total += n;
                                // 1 << 20 is 1,048,576 bytes. The check runs before write, so the
                                // chunk that crosses the limit is not written.
                                if (total > 1 << 20) throw new Exception("Profile too large");
                                out.write(buf, 0, n);
                            }
                        }

                        try (BufferedReader br = new BufferedReader(
                                new InputStreamReader(new FileInputStream(f)))) {
                            ConfigParser cp = new ConfigParser();
                            cp.parseConfig(br);
                            VpnProfile prof = cp.convertProfile();
                            // The parsed profile gets a fixed display name before ProfileManager
                            // adds it, saves the profile list and saves the profile itself.
                            prof.mName = "Acme VPN";
                            ProfileManager pm = ProfileManager.getInstance(activity);
                            pm.addProfile(prof);
                            pm.saveProfileList(activity);
                            pm.saveProfile(activity, prof);
                            activity.runOnUiThread(
                                    new DispatchRunnable(20, activity, prof));
                        }

                    } catch (Exception e) {
                        // Every failure, including a bad HTTP status, an oversized profile or a
                        // parse error, is reported on the UI thread through mode 0.
                        activity.runOnUiThread(
                                new VpnProfileDownloader(activity, 0));
                    } finally {
                        // disconnect runs in finally, so the connection is released on success and
                        // on failure alike.
                        if (conn != null) conn.disconnect();
                    }
                    return;
                }
            default:
                // Any mode above 2 releases the retry lock and tries the next server.
                activity.isConnecting = false;
                activity.connectVpn();
        }
    }
}
