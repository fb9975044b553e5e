// Stand-in for Firebase Cloud Messaging's service. firebase-messaging is served, but the code calls
// b(Intent), the R8 name of its handleIntent that no served build has; only library code in
// TaskRunner names it, and no app path runs it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push-message service. No messages arrive here. */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** handleIntent under its R8 name: handles one message intent; there are none here. */
    public void b(Intent intent) {
    }
}
