// Stand-in for ConstraintLayout's MotionLayout progress target, named only by library code in ActivityActionRunnable; no app path runs it.
package motion;

public interface MotionController {
    void setProgress(float progress);
}
