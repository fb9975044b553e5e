package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;

import app.callbacks.ActivityListener;

/**
 * The live player's video-track dialog click (the app's own code, not OneSignal's). Kind 1, the
 * only one the app builds, is a row of the video-track dialog: row 0 is the automatic choice and
 * row n the n-th video track across the video groups; the listener applies it before the dialog
 * closes.
 */
public final class VideoTrackClickListener implements DialogInterface.OnClickListener {

    public final ActivityListener listener;
    public final int kind;

    public VideoTrackClickListener(ActivityListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onVideoTrackSelected(which);
        dialog.dismiss();
    }
}
