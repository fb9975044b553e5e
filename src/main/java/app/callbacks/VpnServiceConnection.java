/*
 * Keeps the activity's vpnService in step with the bound OpenVPN service: the binder is wrapped
 * through Stub.asInterface on connect, and the field is cleared on disconnect.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import lantevik.welmetro.activity.SelectPlayerActivity;

/** Receives the OpenVPN service binder. */
public final class VpnServiceConnection implements ServiceConnection {

    public final SelectPlayerActivity activity;

    public VpnServiceConnection(SelectPlayerActivity a) { activity = a; }
    @Override public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.vpnService = IOpenVPNServiceInternal.Stub.asInterface(binder);
    }
    @Override public void onServiceDisconnected(ComponentName name) {
        // Code using vpnService has to check for null, since it is cleared whenever the connection
        // drops.
        activity.vpnService = null;
    }
}
