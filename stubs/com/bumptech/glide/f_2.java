// Stand-in for a Firebase In-App Messaging logging helper that R8 placed under a Glide package name, named only by library code in TaskDispatcher and MultiEventHandler; no app path runs it.
package com.bumptech.glide;

public class f_2 {
    public static void u(String message) {
    }

    public static void v(String message) {
    }
}
