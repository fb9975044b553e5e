// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): a banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner ad view. No ad network answers here, so it stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for a banner; the answer is always "no fill", so nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
