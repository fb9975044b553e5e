// Stand-in for media3 session's MediaSessionImpl.RemoteControllerTask, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package l4;

import android.os.RemoteException;

public interface h1_2 {
    void a(s_2 callback, int sequenceNumber) throws RemoteException;
}
