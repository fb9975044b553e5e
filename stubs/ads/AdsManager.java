// Stand-in for the app's AdMob wrapper (over the Google Mobile Ads stand-in), and for the media3 RTSP
// message listener that R8 gave the same invented name, which only library code in TaskDispatcher names.
package ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK on the home screens of phones (not TV boxes). The second half stands in for
 * the RTSP client's message listener: a DESCRIBE response is built with the three-argument
 * constructor and handed to onDescribeResponse.
 */
public class AdsManager {

    private final Activity activity;

    /** RTSP: the client that the listener reports to. */
    public Object client;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    /** RTSP: a response of the given type with its headers and session description. */
    public AdsManager(int type, Object headers, Object sessionDescription) {
        this.activity = null;
    }

    /** Starts the ads SDK, which here has no ad network, so no ad ever loads. */
    public void initialize() {
        MobileAds.initialize(activity);
    }

    /** RTSP: a DESCRIBE response arrived; no RTSP session runs here. */
    public void onDescribeResponse(AdsManager response) {
    }

    /** RTSP: a PLAY response arrived; no RTSP session runs here. */
    public void onPlayResponse() {
    }
}
