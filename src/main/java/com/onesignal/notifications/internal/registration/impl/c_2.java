package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;

import app.callbacks.ActivityListener;

/**
 * Not OneSignal code: R8 merged the live player's video-track dialog click into a class of this
 * package. Kind 1, the only one the app builds, is a row of the video-track dialog: row 0 is the
 * automatic choice and row n the n-th video track across the video groups; the listener applies
 * it before the dialog closes.
 */
public final class c_2 implements DialogInterface.OnClickListener {

    public final ActivityListener listener;
    public final int kind;

    public c_2(ActivityListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onVideoTrackSelected(which);
        dialog.dismiss();
    }
}
