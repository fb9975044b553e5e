// Stand-in for the OpenVPN for Android library (de.blinkt.openvpn, served by no registry here): the service's binder interface.
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** What a bound OpenVPNService offers: stopping the VPN. */
public interface IOpenVPNServiceInternal extends IInterface {

    String DESCRIPTOR = "de.blinkt.openvpn.core.IOpenVPNServiceInternal";

    /** Stops the running VPN; false when there was none to stop. */
    boolean stopVPN(boolean replaceConnection) throws RemoteException;

    /** The service side of the binder; only the service's own process binds to it. */
    abstract class Stub extends Binder implements IOpenVPNServiceInternal {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind binder when it runs in this process, else null. */
        public static IOpenVPNServiceInternal asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOpenVPNServiceInternal ? (IOpenVPNServiceInternal) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
