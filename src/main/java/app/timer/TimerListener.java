package app.timer;

/**
 * Told when a countdown (the player's idle timer) runs out.
 */
public interface TimerListener {
    void onTimerFinished();
}
