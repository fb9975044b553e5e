package bundles;

import android.os.Bundle;

/** Builds the one-entry extras Bundle of the ad requests (such as "npa" = "1"). */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle createBundle(String key, String value) {
        return of(key, value);
    }

    public static Bundle withString(String key, String value) {
        return of(key, value);
    }
}
