package lantevik.welmetro.utils.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import controls.BrightnessControl;

import store.cood.istar.R;

/**
 * The players' PlayerView. It adds a short indicator for volume and brightness changes, shown in
 * the view's message line (exo_error_message) through setCustomErrorMessage with an icon, and
 * turns vertical swipes into steps: on the left half the brightness control changes the
 * brightness, on the right half the music stream volume changes. The players post
 * {@link #hideIndicatorRunnable} to clear the indicator.
 */
public class CustomPlayerView extends PlayerView {

    /** Clears the indicator text, its icon and its highlight. */
    public final Runnable hideIndicatorRunnable = () -> {
        setCustomErrorMessage(null);
        setIndicatorIcon(0);
        setHighlight(false);
    };

    private final GestureDetector gestureDetector;
    private final AudioManager audioManager;
    private final TextView indicatorView;
    private BrightnessControl brightnessControl;
    /** Set while a swipe is in progress, so lifting the finger does not toggle the controller. */
    private boolean swiping;
    private float swipeDistance;

    public CustomPlayerView(Context context) {
        this(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        indicatorView = findViewById(androidx.media3.ui.R.id.exo_error_message);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (down == null || Math.abs(distanceY) <= Math.abs(distanceX)) {
                    return false;
                }
                swiping = true;
                swipeDistance += distanceY;
                // One step for every tenth of the view's height that the finger travels.
                float step = getHeight() / 10f;
                while (step > 0 && Math.abs(swipeDistance) >= step) {
                    boolean up = swipeDistance > 0;
                    swipeDistance += up ? -step : step;
                    if (down.getX() < getWidth() / 2f) {
                        changeBrightness(up);
                    } else {
                        changeVolume(up);
                    }
                }
                return true;
            }
        });
    }

    /** The players' brightness control; left-half swipes go to it. */
    public void setBrightnessControl(BrightnessControl control) {
        brightnessControl = control;
    }

    /** Shows the volume icon: the speaker, or the muted speaker when the volume is off. */
    public void setIconVolume(boolean volumeActive) {
        setIndicatorIcon(volumeActive ? R.drawable.ic_indicator_volume_up : R.drawable.ic_indicator_volume_off);
    }

    /** Shows the brightness icon. */
    public void setIconBrightness() {
        setIndicatorIcon(R.drawable.ic_indicator_brightness);
    }

    /** Marks the indicator in red, as when the volume is boosted past the maximum. */
    public void setHighlight(boolean active) {
        if (indicatorView != null && indicatorView.getBackground() != null) {
            indicatorView.getBackground().setTintList(active ? ColorStateList.valueOf(Color.RED) : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            swiping = false;
            swipeDistance = 0;
        }
        if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(hideIndicatorRunnable);
            postDelayed(hideIndicatorRunnable, 800);
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event) || swiping;
    }

    private void changeBrightness(boolean up) {
        removeCallbacks(hideIndicatorRunnable);
        if (brightnessControl != null) {
            brightnessControl.changeBrightness(this, up);
        }
    }

    private void changeVolume(boolean up) {
        removeCallbacks(hideIndicatorRunnable);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setCustomErrorMessage(" " + volume);
        setIconVolume(volume != 0);
        setHighlight(false);
    }

    private void setIndicatorIcon(int drawableRes) {
        if (indicatorView != null) {
            indicatorView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }
}
