// Stand-in for Firebase In-App Messaging's display (served by no registry here), named only by library
// code in MultiEventHandler; no app path runs it.
package com.google.firebase.inappmessaging.display;

/** Registers the in-app message display with Firebase's components. No in-app messages show here. */
public class FirebaseInAppMessagingDisplayRegistrar {

    /** The display that the component container would build; none here. */
    public static Object a(FirebaseInAppMessagingDisplayRegistrar registrar, Object container) {
        return null;
    }
}
