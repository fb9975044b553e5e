package listeners;

/**
 * Callback of a catalogue download on a home screen: onStart before it runs, then the server's
 * code ("1" saved, "3" the server's own message, anything else not connected) and message.
 */
public interface RequestListener {
    void onStart();

    void onResult(String code, String message);
}
