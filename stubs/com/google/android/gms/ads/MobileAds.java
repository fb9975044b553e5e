// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): the SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

/** Starts the ads SDK; here there is no ad network to start, so nothing happens. */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
