// Stand-in for OneSignal (served by no registry here): its permission prompt activity, named only by
// library code in TaskRunner; no app path runs it.
package com.onesignal.core.activities;

import android.app.Activity;

/** OneSignal's permission prompt. No notifications are set up here, so no prompt's answer is acted on. */
public class PermissionsActivity extends Activity {

    /** Hands a permission answer on to OneSignal; there is none here to take it. */
    public static void a(PermissionsActivity activity, String[] permissions, int[] grantResults) {
    }
}
