// Stand-in for Google Mobile Ads (play-services-ads, served by no registry here): a failed load's error.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The no-fill error that every load reports here. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
