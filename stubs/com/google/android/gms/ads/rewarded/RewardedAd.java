// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): rewarded ads.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** A rewarded ad. None ever loads: load reports "no fill", so nothing is ever rewarded. */
public abstract class RewardedAd {

    /** Reports "no fill" to callback on the main thread, as the SDK reports its loads. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
