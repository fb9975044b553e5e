// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): an ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request. No ad network answers here, so every request ends in "no fill". */
public class AdRequest {

    /** The error code of a load that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        /** Takes the extras for an ad network adapter (such as "npa"); no network reads them here. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
