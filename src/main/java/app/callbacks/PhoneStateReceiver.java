package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Random;

import lantevik.welmetro.activity.RadioActivity;
import util.RandomHolder;

/**
 * Broadcast receiver that pauses or stops radio playback.
 *
 * <ul>
 *   <li>Mode 0 — pauses playback when the phone goes off-hook or starts ringing</li>
 *   <li>Other modes — stops playback if the player is playing</li>
 * </ul>
 */
public final class PhoneStateReceiver
        extends BroadcastReceiver {
    
    public final int mode;
    public final RadioActivity activity;
    
    public PhoneStateReceiver(RadioActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 handles phone-state broadcasts, and any other value stops playback.
        switch (mode) {
            case 0: {
                // A missing extra leaves state null. While playing, the equals call then throws,
                // the exception is swallowed, and playback is left unchanged.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                try {
                    // Pause playback when the phone goes off-hook or starts ringing
                    if (activity.player.isPlaying()
                            && (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                            || state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
                        // Only the play-when-ready flag is cleared, which pauses the current
                        // stream without stopping it as the other mode does.
                        activity.player.setPlayWhenReady(false);
                    }
                } catch (Exception e) {
                    Random random = RandomHolder.random;
                }
                break;
            }
            default: {
                try {
                    // Any exception from the player is swallowed so the receiver never crashes.
                    if (activity.player.isPlaying()) {
                        activity.stopPlayback();
                    }
                } catch (Exception e) {
                    Random random = RandomHolder.random;
                }
                break;
            }
        }
    }
}
