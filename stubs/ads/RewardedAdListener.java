// Stand-in for the app's rewarded-ad load callback over the Google Mobile Ads stand-in.
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Keeps the last rewarded ad that loaded; a failed load (always "no fill" here) clears it. */
public class RewardedAdListener extends RewardedAdLoadCallback {

    public static RewardedAd loadedAd;

    @Override
    public void onAdLoaded(RewardedAd ad) {
        loadedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loadedAd = null;
    }
}
