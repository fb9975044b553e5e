// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn, served by no registry here): the VPN start.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.VpnProfile;

/** Starts a VPN profile. No OpenVPN binary or tunnel exists here, so every start ends with no process. */
public final class VPNLaunchHelper {

    private VPNLaunchHelper() {
    }

    /** Reports on the main thread, as the service would later, that no tunnel came up. */
    public static void startOpenVpn(VpnProfile profile, Context context) {
        new Handler(Looper.getMainLooper()).post(() -> VpnStatus.updateStateString("NOPROCESS",
                "No OpenVPN process could start for " + profile.mName, ConnectionStatus.LEVEL_NOTCONNECTED));
    }
}
