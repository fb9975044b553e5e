/*
 * Shows one of three toasts on the OpenVPNActivity: mode 0 reports a successful add, mode 1 an
 * invalid file, and any other mode a failed VPN file fetch.
 */
package app.callbacks;

import androidx.nemosofts.material.Toasty;

import lantevik.welmetro.activity.OpenVPNActivity;

import store.cood.istar.R;

public final class VpnToastTask implements Runnable {
    public final int mode;
    public final OpenVPNActivity activity;

    public VpnToastTask(OpenVPNActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // The last argument is 1 here and 0 in both error toasts; the fetch error alone
                // also passes true.
                Toasty.makeText(activity, activity.getString(R.string.added_success), 1);
                break;
            }
            case 1: {
                Toasty.makeText(activity, activity.getString(R.string.err_file_invalid), 0);
                break;
            }
            default: {
                Toasty.makeText(activity, true, activity.getString(R.string.err_fetching_vpn_file), 0);
                break;
            }
        }
    }
}
