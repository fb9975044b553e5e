// Stand-in for Google Mobile Ads' AdMob mediation adapter (served by no registry here).
package com.google.ads.mediation.admob;

/** Names the AdMob network when the app passes network extras (such as "npa") with a request. */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
