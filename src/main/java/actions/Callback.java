package actions;

/**
 * An action run by a button or by the code that ends a state, such as leaving a web video's
 * fullscreen.
 */
public interface Callback {
    void onAction();
}
