/*
 * Reacts to audio focus changes for one of two targets chosen by kind. Kind 0 pauses a
 * RadioActivity's player on permanent or transient focus loss by toggling play/pause. Any other
 * kind treats the target as a v1.c_2 and handles each focus change in the same way. If a player is
 * attached, it posts message 33 to that player with a first argument of -1, 0 or 1. It then calls
 * the target's b with a state code of 1 to 4.
 */
package app.callbacks;

import android.media.AudioManager;

import java.net.CookieManager;
import java.util.Random;

import lantevik.welmetro.activity.RadioActivity;
import util.RandomHolder;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Zero selects the RadioActivity branch, and any other value the v1.c_2 branch.
     */
    public final int kind;
    public final Object target;

    public AudioFocusHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (kind) {
            case 0:
                RadioActivity activity = (RadioActivity) target;
                CookieManager cookieManager = RadioActivity.cookieManager;
                // Kind 0 ignores ducking loss and focus gain; only full and transient loss pause,
                // and regaining focus does not resume playback.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                        focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    try {
                        // The toggle runs only while the player is playing. An exception from
                        // the check or the toggle is swallowed, so a focus change never ends the
                        // activity.
                        if (activity.player.isPlaying()) {
                            activity.togglePlayPause();
                        }
                    } catch (Exception ignored) {
                        Random random = RandomHolder.random;
                    }
                }
                break;
            default:
                v1.c_2 manager = (v1.c_2) target;
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        d2.u0_2 player = manager.c;
                        if (player != null) {
                            x1.f0 playerWrapper = player.z;
                            x1.e0_2 msg = x1.f0.b();
                            // Permanent loss sends 33 with first argument -1, whereas transient
                            // loss below sends 0 and gain sends 1.
                            msg.a = playerWrapper.a.obtainMessage(33, -1, 0);
                            msg.b();
                        }
                        // The message is sent only when a player is attached, but a() and then
                        // b(1) run in every case.
                        manager.a();
                        manager.b(1);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // A duckable loss takes the pause path only when d is set and d.a equals
                        // 1; otherwise it records state 4 and stops, leaving the player untouched.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK &&
                                (manager.d == null || manager.d.a != 1)) {
                            manager.b(4);
                            break;
                        }
                        d2.u0_2 player2 = manager.c;
                        if (player2 != null) {
                            x1.f0 wrapper = player2.z;
                            x1.e0_2 msg = x1.f0.b();
                            msg.a = wrapper.a.obtainMessage(33, 0, 0);
                            msg.b();
                        }
                        // Plain transient loss, and duckable loss with d.a equal to 1, both send
                        // argument 0 and then record state 3.
                        manager.b(3);
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // On gain, state 2 is recorded before the message with argument 1 is sent,
                        // the reverse of the order in the loss branches.
                        manager.b(2);
                        d2.u0_2 player3 = manager.c;
                        if (player3 != null) {
                            x1.f0 wrapper = player3.z;
                            x1.e0_2 msg = x1.f0.b();
                            msg.a = wrapper.a.obtainMessage(33, 1, 0);
                            msg.b();
                        }
                        break;
                    default:
                        // Focus codes with no case here, such as AUDIOFOCUS_GAIN_TRANSIENT, change
                        // no state and send no message.
                        p4.q_2.h(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        break;
                }
        }
    }
}
