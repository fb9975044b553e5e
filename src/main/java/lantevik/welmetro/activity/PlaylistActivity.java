/*
 * Landscape home screen that shows the network state, today's date and a greeting, and routes its
 * seven tappable views through one PlaylistClickListener, each given its own index. Whether the
 * two shimmer placeholders show comes from SessionPrefs; it is checked in onCreate and again in
 * onResume when a static AdsConfig flag asks for it. On devices that are not TV boxes it also
 * starts the ads SDK and preloads rewarded and interstitial ads. It then asks PermissionManager
 * for a permission and posts a delayed action back to this activity.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackPressHandler;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ShimmerEffects;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import e.SetupHelper;

import app.callbacks.ActivityActionRunnable;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.PlaylistClickListener;

import config.AdsConfig;

import app.dialogs.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.WeakHashMap;

import lantevik.welmetro.utils.helper.SessionPrefs;

import util.RandomHolder;

import navigation.MainNavigator;

import ads.AdsManager;
import ads.InterstitialAdListener;
import ads.RewardedAdListener;

import p4.BundleHelper;

import androidx.core.view.ViewCompat;
import r0.x0_2;

import sa.PermissionCallback;
import sa.PermissionManager;

import store.cood.istar.R;

public class PlaylistActivity extends BaseActivity {

    /**
     * Built in onCreate and read by updateShimmerVisibility, so that method must not run before
     * onCreate.
     */
    public SessionPrefs sessionHelper;
    /**
     * Looked up in onCreate before the first updateShimmerVisibility call, which would otherwise
     * dereference nulls.
     */
    public ShimmerEffects liveShimmer, movieShimmer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_themes_one_ui_playlist;
    }

    public final void updateShimmerVisibility() {
        // Only an explicit FALSE hides the placeholders; because Boolean.FALSE.equals(null) is
        // false, a null preference leaves them visible.
        if (Boolean.FALSE.equals(sessionHelper.isShimmerHome())) {
            liveShimmer.setVisibility(View.GONE);
            movieShimmer.setVisibility(View.GONE);
        } else {
            liveShimmer.setVisibility(View.VISIBLE);
            movieShimmer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, ahead of any view lookup in this
        // method.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);
        WeakHashMap viewMap = x0_2.a;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(13));
        ActivityHelper.configureWindow(this);
        ActivityHelper.configureDisplay(this);
        // Registered with this activity as owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 11));

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        sessionHelper = new SessionPrefs((Context) this);

        ImageView imageViewWifi = findViewById(R.id.iv_wifi);
        // The offline icon is set first and the chain below may replace it; when connected but no
        // transport matches, the layout's default image stays.
        if (!NetworkUtils.isConnected(this)) {
            imageViewWifi.setImageResource(R.drawable.ic_wifi_off);
        }
        // Mobile data is tested before Wi-Fi and Ethernet, so the first matching transport picks
        // the icon.
        if (NetworkUtils.isConnectedMobile(this)) {
            imageViewWifi.setImageResource(R.drawable.selector_none);
        } else if(NetworkUtils.isConnectedWifi(this)) {
            imageViewWifi.setImageResource(R.drawable.ic_wifi);
        } else if (NetworkUtils.isConnectedEthernet(this)) {
            imageViewWifi.setImageResource(R.drawable.ic_ethernet);
        }

        // set date...
        TextView textView_app_date = findViewById(R.id.iv_app_date);
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            String strDate = simpleDateFormat.format(calendar.getTime());
            textView_app_date.setText(strDate);
        } catch (Exception e) {
            Random random = RandomHolder.random;
        }

        TextView textView_app_name = findViewById(R.id.tv_user_name);
        try {
            // The greeting is the string resource, a space, then the stored name; with a null name
            // Java string concatenation prints "null".
            textView_app_name.setText(getString(R.string.user_list_user_name)+" "+sessionHelper.getAnyName());
        } catch (Exception e) {
            Random random = RandomHolder.random;
        }

        findViewById(R.id.iv_notifications).setOnClickListener(new PlaylistClickListener(this,0));
        findViewById(R.id.iv_file_download).setOnClickListener(new PlaylistClickListener(this,1));
        findViewById(R.id.iv_profile_re).setOnClickListener(new PlaylistClickListener(this,2));
        findViewById(R.id.iv_settings).setOnClickListener(new PlaylistClickListener(this,3));

        // Indexes 0 to 6 across these seven calls are unique, so each view gets its own branch in
        // the shared listener.
        findViewById(R.id.select_multiple_screen).setOnClickListener(new PlaylistClickListener(this,4));
        findViewById(R.id.select_live).setOnClickListener(new PlaylistClickListener(this,5));
        findViewById(R.id.select_movie).setOnClickListener(new PlaylistClickListener(this,6));

        // With no touch screen on a TV box, focus starts on the live tile so the remote's D-pad
        // has a starting point.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.select_live).requestFocus();
        }

        liveShimmer = findViewById(R.id.shimmer_view_live);
        movieShimmer = findViewById(R.id.shimmer_view_movie);

        updateShimmerVisibility();

        // Ads are loaded only on non-TV devices
        if (!DeviceUtils.isTvBox(this)) {
            AdsManager adsManager = new AdsManager(this);
            adsManager.initialize();

            // One rewarded ad is preloaded if any of the five content types uses rewards; if none
            // do, nothing is requested.
            if (AdsConfig.isRewardLive || AdsConfig.isRewardMovie || AdsConfig.isRewardSeries || AdsConfig.isRewardEpisode || AdsConfig.isRewardCatchUp) {
                RewardedAd.load(getApplicationContext(), AdsConfig.rewardedAdId, new AdRequest.Builder().build(), new RewardedAdListener());
            }
            if (Boolean.TRUE.equals(AdsConfig.isInterstitialAd)) {
                // The npa=1 extra sent to the AdMob adapter asks AdMob for non-personalized ads
                // for this interstitial only; the rewarded request above has no such extra.
                Bundle extras = BundleHelper.create("npa","1");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                InterstitialAd.load(getApplicationContext(), AdsConfig.interstitialAdId, adRequest, new InterstitialAdListener());
            }
        }

        PermissionManager pm = PermissionManager.getInstance();
        pm.requestPermission(false, new PermissionCallback());
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main thread about 600 ms after onCreate returns, once the layout has had
        // time to draw.
        handler.postDelayed(new ActivityActionRunnable(this,4), 600);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the down event of Back is consumed, to show the exit dialog instead of closing;
            // every other key goes to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogHelper.showExitDialog(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        if (Boolean.TRUE.equals(AdsConfig.isShimmerChanged)){
            // The flag is cleared before the views are refreshed, so the refresh happens once per
            // change.
            AdsConfig.isShimmerChanged = false;
            updateShimmerVisibility();
        }
        if (Boolean.TRUE.equals(AdsConfig.isRecreate)){
            // The flag is cleared before recreate(), so the recreated instance's onResume does not
            // see it again and loop.
            AdsConfig.isRecreate = false;
            recreate();
        }
        super.onResume();
    }
}
