package lantevik.welmetro.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.InterstitialAdListener;
import app.dialogs.DialogHelper;
import app.listeners.ItemClickListener;
import app.models.DownloadItem;
import config.AdsConfig;
import lantevik.welmetro.activity.DownloadService;

/**
 * The screens' helper for the app's panel API, its ads and the download start.
 * <p>
 * Panel requests. The panel's base URL is {@link #panelUrl} (default "http://127.0.0.1:8080/";
 * tests and the start may set it). Every request is a form POST to {@link #panelApiUrl()}, that is
 * panelUrl + "api.php", with Content-Type application/x-www-form-urlencoded and the body that
 * {@link #buildRequest} builds:
 * <pre>method=&lt;name&gt;&amp;arg1=&lt;a1&gt;&amp;arg2=&lt;a2&gt;&amp;arg3=&lt;a3&gt;&amp;arg4=&lt;a4&gt;</pre>
 * Each value is URL-encoded; unused arguments are sent empty. The answer is JSON. The arguments
 * the app sends per method:
 * <ul>
 * <li>get_device_user: arg4 the device id;</li>
 * <li>get_poster: arg1 the home screen asking ("sports_ui");</li>
 * <li>post_report: arg1 the item reported, arg2 the message, arg3 and arg4 the user name and
 * password;</li>
 * <li>add_trial: arg1 the device id.</li>
 * </ul>
 * <p>
 * Ads. A screen built with a click listener hands its clicks through {@link #showInterAd}, which
 * shows a loaded interstitial first when the panel turned interstitials on.
 */
public class AdsHelper {

    /** The panel's base URL, ending in "/". */
    public static String panelUrl = "http://127.0.0.1:8080/";

    private final Context context;
    private final ItemClickListener listener;

    public AdsHelper(Context context) {
        this(context, null);
    }

    public AdsHelper(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The URL every panel request is posted to. */
    public static String panelApiUrl() {
        return panelUrl + "api.php";
    }

    /** The form body of a panel request: the method name and its four arguments. */
    public String buildRequest(String method, String arg1, String arg2, String arg3, String arg4) {
        return "method=" + Uri.encode(method)
                + "&arg1=" + Uri.encode(arg1)
                + "&arg2=" + Uri.encode(arg2)
                + "&arg3=" + Uri.encode(arg3)
                + "&arg4=" + Uri.encode(arg4);
    }

    public String getRequestBody(String method, String arg1, String arg2, String arg3, String arg4) {
        return buildRequest(method, arg1, arg2, arg3, arg4);
    }

    /** Adds a banner to container when the panel turned this page's banner on. */
    public void showBannerAd(LinearLayout container, boolean enabled) {
        if (!enabled || container == null || AdsConfig.bannerAdId.isEmpty()) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdsConfig.bannerAdId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Passes a click on to the listener, after a loaded interstitial when those are on. */
    public void showInterAd(int position) {
        InterstitialAd ad = InterstitialAdListener.loadedAd;
        if (Boolean.TRUE.equals(AdsConfig.isInterstitialAd) && ad != null && context instanceof Activity) {
            InterstitialAdListener.loadedAd = null;
            ad.show((Activity) context);
        }
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    /**
     * The players' idle timer ended. When the panel's adsValue is "1" and the video was playing,
     * the popup ad opens over the player, its content padded by insetsListener.
     */
    public void onTimeout(String adsValue, boolean isPlaying, OnApplyWindowInsetsListener insetsListener) {
        if (!"1".equals(adsValue) || !isPlaying || !(context instanceof Activity)) {
            return;
        }
        DialogHelper.showAdsDialog((Activity) context);
        if (DialogHelper.dialog != null && DialogHelper.dialog.getWindow() != null) {
            View content = DialogHelper.dialog.getWindow().getDecorView();
            ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
        }
    }

    /** Queues a download (item.type becomes table) and starts the download service. */
    public void startDownload(String table, DownloadItem item) {
        item.type = table;
        DownloadService.downloadList.add(item);
        ContextCompat.startForegroundService(context, new Intent(context, DownloadService.class));
    }
}
