// Stand-in for OneSignal (served by no registry here): an R8-named part of its application service,
// named only by library code in TaskRunner; no app path runs it.
package com.onesignal.core.internal.application.impl;

/** Runs work that OneSignal's application service hands over. */
public class a_2 {

    /** Runs runnable at once. */
    public static void b(a_2 service, Runnable runnable, a_2 handler) {
        runnable.run();
    }
}
