// Stand-in for the app's interstitial load callback over the Google Mobile Ads stand-in.
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps the last interstitial ad that loaded; a failed load (always "no fill" here) clears it. */
public class InterstitialAdListener extends InterstitialAdLoadCallback {

    public static InterstitialAd loadedAd;

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        loadedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loadedAd = null;
    }
}
