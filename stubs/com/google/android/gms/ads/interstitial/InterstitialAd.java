// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): interstitial ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** A full-screen ad. None ever loads: load reports "no fill". */
public abstract class InterstitialAd {

    /** Reports "no fill" to callback on the main thread, as the SDK reports its loads. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    /** Shows the ad over activity. None ever loads here, so this is never reached with an ad. */
    public void show(Activity activity) {
    }
}
