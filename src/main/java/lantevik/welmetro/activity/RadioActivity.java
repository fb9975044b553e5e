/*
 * Shows radio stations in a grid under a horizontal category bar and plays the chosen one as a
 * live stream in an ExoPlayer, with a player bar for its name and a play button. onCreate builds
 * the player, the audio-focus handler and both receivers, binds the views and then posts a
 * deferred action to the main thread. refreshItems redraws the grid from selectedItems after that
 * list is refilled in place. playRadio, togglePlayPause and stopPlayback all drive the one player
 * and the one focus handler. onDestroy undoes what onCreate set up: it unregisters both receivers,
 * gives up the focus and releases the player.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ProgressDialog;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

import adapter.CategoryAdapter;
import app.callbacks.ActivityActionRunnable;
import app.callbacks.AudioFocusHandler;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.PhoneStateReceiver;
import app.callbacks.RadioClickListener;
import app.lists.RadioAdapter;
import app.models.StreamItem;
import config.AdsConfig;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import model.CategoryItem;
import navigation.MainNavigator;
import store.cood.istar.R;
import ui.ActivityHelper;

/**
 * Radio: the live categories that hold radio stations in a bar above a grid of their stations
 * (RadioLoadTask), and a player bar for the station playing. A tap on a station plays it
 * (DispatchClickListener 24 through AdsConfig.radioList and radioPosition); a call or the loss
 * of audio focus pauses it, and unplugged headphones stop it.
 */
public class RadioActivity extends BaseActivity {

    /**
     * Static, so one cookie store outlives every instance of this screen; onCreate installs it as
     * the process-wide java.net default, so connections that go through CookieHandler share its
     * cookies.
     */
    public static final CookieManager cookieManager = new CookieManager();

    /**
     * Built in onCreate and released in onDestroy; it must not be used after release.
     */
    public ExoPlayer player;
    public ConnectivityHelper connectivityHelper;
    public SessionPrefs prefs;
    public ProgressDialog progressDialog;
    /** True when some categories hold stations; then the bar shows and the grid holds one category. */
    public boolean filterEnabled;
    /** The id of the category shown; "0" for every station. */
    public String selectedCategory = "0";
    /**
     * Kept in the bar's order; indexOfCategory searches it by id.
     */
    public final ArrayList<CategoryItem> filteredCategories = new ArrayList<>();
    public RecyclerView categoryView;
    public CategoryAdapter adapter;
    /** The stations of the category shown, which the grid draws. */
    public final ArrayList<StreamItem> selectedItems = new ArrayList<>();
    /**
     * A grid of 8 columns on a TV box and 6 elsewhere, drawn from selectedItems.
     */
    public RecyclerView stationView;
    public RadioAdapter radioAdapter;
    public FrameLayout emptyContainer;
    public View playerBar;
    public ImageView playButton;
    public TextView stationName;
    public AudioManager audioManager;
    public AudioFocusHandler focusHandler;
    public PhoneStateReceiver phoneReceiver;
    /**
     * The same receiver class as phoneReceiver but built in a different mode; onCreate registers
     * it for ACTION_AUDIO_BECOMING_NOISY.
     */
    public PhoneStateReceiver noisyReceiver;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_radio;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(0));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        // Only swaps the default when another handler is installed, so recreating the screen keeps
        // the same static store.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        // On a TV box the on-screen back arrow is hidden, and the remote's Back key reaches
        // onKeyDown instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        connectivityHelper = new ConnectivityHelper(this, 0);
        prefs = new SessionPrefs((Context) this);
        progressDialog = new ProgressDialog(this);
        player = new ExoPlayer.Builder(this).build();
        // The button follows the player, whichever of the screen, a call or the audio focus
        // paused or resumed it.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // The button shows pause whenever playback is requested, including while the
                // stream is still buffering.
                playButton.setImageResource(playWhenReady ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        });
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusHandler = new AudioFocusHandler(this, 0);
        phoneReceiver = new PhoneStateReceiver(this, 0);
        noisyReceiver = new PhoneStateReceiver(this, 1);
        // Each receiver registered here is unregistered in onDestroy; that call throws for a
        // receiver that was never registered, so the two places must stay paired.
        registerReceiver(phoneReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        playerBar = findViewById(R.id.ll_radio_player);
        playButton = findViewById(R.id.iv_radio_play);
        stationName = findViewById(R.id.tv_radio_name);
        playButton.setOnClickListener(v -> togglePlayPause());
        emptyContainer = findViewById(R.id.fl_empty);
        categoryView = findViewById(R.id.rv_cat);
        categoryView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        stationView = findViewById(R.id.rv);
        stationView.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isTvBox(this) ? 8 : 6));
        // The adapter holds the final selectedItems list itself, so callers refill that list
        // rather than replace it, and then call refreshItems.
        radioAdapter = new RadioAdapter(this, selectedItems, new RadioClickListener(this));
        stationView.setAdapter(radioAdapter);

        // Posting defers the action until onCreate has returned and every view above is bound.
        new Handler(Looper.getMainLooper()).post(new ActivityActionRunnable(this, 5));
    }

    /** The position of the category with this id in the bar, or -1. */
    public final int indexOfCategory(String id) {
        // A linear scan that returns the first match, so with duplicate ids the earlier category
        // wins.
        for (int i = 0; i < filteredCategories.size(); i++) {
            if (filteredCategories.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Redraws the grid after RadioLoadTask replaced the stations. */
    public static void refreshItems(RadioActivity activity) {
        // Redraws every row. In the empty case the container is cleared before inflating, so
        // repeated empty results never stack several empty views.
        activity.radioAdapter.notifyDataSetChanged();
        if (activity.selectedItems.isEmpty()) {
            activity.stationView.setVisibility(View.GONE);
            activity.emptyContainer.setVisibility(View.VISIBLE);
            activity.emptyContainer.removeAllViews();
            activity.emptyContainer.addView(((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            activity.stationView.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
        }
    }

    /** Plays AdsConfig.radioList at AdsConfig.radioPosition, after taking the audio focus. */
    public final void playRadio() {
        // Precondition: AdsConfig.radioPosition is a valid index into AdsConfig.radioList, which
        // must hold StreamItem objects.
        StreamItem station = (StreamItem) AdsConfig.radioList.get(AdsConfig.radioPosition);
        // Only a live_format of 1 gives ".ts". Any other value, including 0, 2 or a missing key,
        // gives ".m3u8".
        String extension = prefs.prefs.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
        // is_xui is taken as true when it was never saved; the base URL comes from
        // prefs.buildUrl("").
        String url = PlayerAPI.getLiveURL(prefs.prefs.getBoolean("is_xui", true), prefs.buildUrl(""),
                prefs.getUsername(), prefs.getPassword(), station.streamId, extension);
        audioManager.requestAudioFocus(focusHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Replaces whatever station was loaded before, so only one station is ever queued.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        stationName.setText(station.name);
        // The bar appears on the first play and stays visible afterwards, even after stopPlayback.
        playerBar.setVisibility(View.VISIBLE);
    }

    /** Pauses the station playing, or resumes the one paused or stopped. */
    public final void togglePlayPause() {
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
        } else {
            // stopPlayback leaves the player idle, but the media item stays loaded; prepare() here
            // reloads that same station before resuming.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            }
            // Focus is asked for again on every resume, because stopPlayback gives it up.
            audioManager.requestAudioFocus(focusHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            player.setPlayWhenReady(true);
        }
    }

    /** Stops the station; play starts it again. */
    public final void stopPlayback() {
        player.setPlayWhenReady(false);
        // stop() keeps the media item, which is why togglePlayPause can prepare and resume it
        // later.
        player.stop();
        audioManager.abandonAudioFocus(focusHandler);
    }

    @Override
    public final void onDestroy() {
        // Teardown happens before super.onDestroy: first the receivers, then the audio focus, then
        // the player.
        unregisterReceiver(phoneReceiver);
        unregisterReceiver(noisyReceiver);
        audioManager.abandonAudioFocus(focusHandler);
        player.release();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this screen; the Home key opens the app's own home through
        // MainNavigator, and both events are consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            MainNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
