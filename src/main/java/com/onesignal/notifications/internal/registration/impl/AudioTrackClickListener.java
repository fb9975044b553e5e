package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;
import android.util.Pair;

import java.util.List;

import app.callbacks.ActivityListener;

/**
 * The live player's audio-track dialog click (the app's own code, not OneSignal's). Kind 1, the
 * only one the app builds, is a row of the audio-track dialog: the row's binding gives the audio
 * group and the track in it, which the listener selects before the dialog closes.
 */
public final class AudioTrackClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    /** One (audio group index, track index) pair per dialog row. */
    public final List<Pair<Integer, Integer>> bindings;
    public final ActivityListener listener;

    public AudioTrackClickListener(int kind, List<Pair<Integer, Integer>> bindings, ActivityListener listener) {
        this.kind = kind;
        this.bindings = bindings;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Pair<Integer, Integer> binding = bindings.get(which);
        listener.onAudioTrackSelected(binding.first, binding.second);
        dialog.dismiss();
    }
}
