package audio;

import android.app.Activity;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;

import lantevik.welmetro.utils.player.CustomPlayerView;

/**
 * The players' volume steps: the music stream volume, and past its maximum a boost through the
 * session's LoudnessEnhancer in up to {@link #MAX_BOOST} steps of 2 dB. The new level shows in the
 * player's indicator.
 */
public final class VolumeHelper {

    public static final int MAX_BOOST = 10;
    private static final int GAIN_STEP_MB = 200;

    private static int boostLevel;
    private static LoudnessEnhancer boostedEnhancer;

    private VolumeHelper() {
    }

    /** The music stream's current volume, or its maximum when max is true. */
    public static int getVolume(Activity activity, boolean max, AudioManager audioManager) {
        return max ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** One boost step up (or down) at full volume; showUi puts the boosted level in the indicator. */
    public static void boostVolume(CustomPlayerView view, LoudnessEnhancer enhancer, boolean up, boolean showUi,
                                   int maxVolume) {
        if (enhancer == null) {
            return;
        }
        boostLevel = Math.max(0, Math.min(MAX_BOOST, boostLevel + (up ? 1 : -1)));
        boostedEnhancer = enhancer;
        applyBoost();
        if (showUi && view != null) {
            view.setCustomErrorMessage(" " + (maxVolume + boostLevel));
        }
    }

    /** One volume step; stepping down first takes back any boost. */
    public static void setVolume(Activity activity, AudioManager audioManager, CustomPlayerView view, boolean up,
                                 int currentVolume) {
        int volume;
        if (!up && boostLevel > 0) {
            boostLevel--;
            applyBoost();
            volume = currentVolume + boostLevel;
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (view != null) {
            view.setCustomErrorMessage(" " + volume);
        }
    }

    public static void changeVolume(Activity activity, AudioManager audioManager, CustomPlayerView view, boolean up,
                                    int currentVolume) {
        setVolume(activity, audioManager, view, up, currentVolume);
    }

    private static void applyBoost() {
        if (boostedEnhancer == null) {
            return;
        }
        try {
            boostedEnhancer.setTargetGain(boostLevel * GAIN_STEP_MB);
            boostedEnhancer.setEnabled(boostLevel > 0);
        } catch (IllegalStateException e) {
            // The player released this enhancer; the boost ends with it.
            boostedEnhancer = null;
            boostLevel = 0;
        }
    }
}
