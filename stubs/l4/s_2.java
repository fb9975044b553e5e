// Stand-in for media3 session's MediaSession.ControllerCb, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

import android.os.RemoteException;

import u1.q0_2;

public interface s_2 {
    void l(int sequenceNumber, q0_2 value) throws RemoteException;
}
