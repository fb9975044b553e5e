// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn, served by no registry here): VPN state reports.
package de.blinkt.openvpn.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the VPN's state to its listeners. A new listener is told the last state at once; it
 * starts as "NOPROCESS" (no OpenVPN process), and no tunnel ever comes up here.
 */
public class VpnStatus {

    /** Told of every state change; localizedResId is 0 as there is no localized text here. */
    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    private static final List<StateListener> listeners = new ArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private VpnStatus() {
    }

    public static synchronized void addStateListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.updateState(lastState, lastMessage, 0, lastLevel);
        }
    }

    public static synchronized void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    /** Records a new state and tells every listener. */
    public static synchronized void updateStateString(String state, String message, ConnectionStatus level) {
        lastState = state;
        lastMessage = message;
        lastLevel = level;
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.updateState(state, message, 0, level);
        }
    }
}
