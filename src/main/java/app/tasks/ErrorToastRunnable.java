package app.tasks;

import android.app.Activity;

import androidx.nemosofts.material.Toasty;

import store.cood.istar.R;

/**
 * Shows on the main thread that a download failed with the given HTTP status (kind 3, the VPN
 * profile download).
 */
public final class ErrorToastRunnable implements Runnable {

    public final int code;
    public final int kind;
    public final Activity activity;

    public ErrorToastRunnable(int code, int kind, Activity activity) {
        this.code = code;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        Toasty.makeText(activity, true, activity.getString(R.string.err_fetching_vpn_file) + " (" + code + ")", 0);
    }
}
