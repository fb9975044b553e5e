// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): a rewarded ad's reward.
package com.google.android.gms.ads.rewarded;

/** The reward that a watched rewarded ad grants; the app's code reads nothing of it. */
public interface RewardItem {
}
