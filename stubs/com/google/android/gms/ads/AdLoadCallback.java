// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): an ad load's callback.
package com.google.android.gms.ads;

/** Told when an ad of type T has loaded or failed to load. */
public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
