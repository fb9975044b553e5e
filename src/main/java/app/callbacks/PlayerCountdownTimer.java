/*
 * Counts down with one-second ticks for one of three kinds of owner, chosen by mode. Mode 0 serves
 * an ExoPlayerActivity and mode 1 an ExoPlayerLiveActivity. For those two, each tick stores the
 * remaining time in the activity's timeoutMillis, and on finish the ads helper's onTimeout runs if
 * the activity is not finishing, not in picture-in-picture and not showing its info panel. Mode 2,
 * set by the listener constructor, and any higher mode forward the finish to a TimerListener.
 */
package app.callbacks;

import android.os.CountDownTimer;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.BaseActivity;

import config.AdsConfig;
import app.timer.TimerListener;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;

public final class PlayerCountdownTimer extends CountDownTimer {

    public final int mode;
    public final Object target;

    public static final int TYPE_VOD  = 0;
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Listener-based timers always use mode 2.
     */
    public PlayerCountdownTimer(long millis, TimerListener listener) {
        // An interval of 1000 ms makes onTick fire about once a second until millis runs out.
        super(millis, 1000);
        this.mode = 2;
        this.target = listener;
    }

    /**
     * mode must match the activity's type: 0 needs an ExoPlayerActivity and 1 an
     * ExoPlayerLiveActivity, otherwise the casts in onTick and onFinish throw ClassCastException.
     */
    public PlayerCountdownTimer(BaseActivity activity, long millis, int mode) {
        super(millis, 1000);
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case TYPE_VOD:
                ((ExoPlayerActivity) target).timeoutMillis = millisUntilFinished;
                return;
            case 1:
                ((ExoPlayerLiveActivity) target).timeoutMillis = millisUntilFinished;
                return;
            case 2:
                reportRemaining(millisUntilFinished);
                return;
            default:
                reportRemaining(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case TYPE_VOD: {
                ExoPlayerActivity vod = (ExoPlayerActivity) target;
                if (!vod.isFinishing() && !vod.inPipMode && !vod.infoPanelShown) {
                    ExoPlayer player = vod.player;
                    // A null player counts as not playing, so onTimeout then receives isPlaying
                    // false.
                    boolean isPlaying = player != null && player.getPlayWhenReady();
                    vod.adsHelper.onTimeout(
                            AdsConfig.adsValue,
                            isPlaying,
                            new InsetsPaddingListener(26)
                    );
                }
                return;
            }
            case 1: {
                ExoPlayerLiveActivity live = (ExoPlayerLiveActivity) target;
                if (!live.isFinishing() && !live.isInPipMode && !live.isMediaInfoShown) {
                    ExoPlayer player = live.player;
                    boolean isPlaying = player != null && player.getPlayWhenReady();
                    live.adsHelper.onTimeout(
                            AdsConfig.adsValue,
                            isPlaying,
                            new InsetsPaddingListener(27)
                    );
                }
                return;
            }
            case 2:
                reportFinish();
                return;
            default:
                reportFinish();
        }
    }

    private void reportRemaining(long remainingMs) {
    }

    private void reportFinish() {
        ((TimerListener) target).onTimerFinished();
    }
}
