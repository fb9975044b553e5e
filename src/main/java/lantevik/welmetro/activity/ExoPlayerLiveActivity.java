/*
 * Runs a full-screen landscape player for live channels. onCreate reads the paging extras from the
 * intent, looks up and wires the views, builds an ExoPlayer over a cookie-aware HTTP data source,
 * and then posts an ActionRunnable to the UI thread. The channel list and the current position
 * live in the static AdsConfig.channels and AdsConfig.currentIndex. nextChannel and
 * previousChannel change that index and then call recreate(), so each switch rebuilds the
 * activity. At the end of a category, the paging fields let nextChannel load another page before
 * it moves on. The lock, channel list and media info overlays each turn the player controller off
 * while shown and back on when dismissed, and the lifecycle callbacks pause, resume and release
 * the player, session, receiver and loudness effect.
 */
package lantevik.welmetro.activity;

import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.y_2;
import android.util.Pair;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.BackPressHandler;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RepeatingRunnable;

import animation.GridItemAnimator;

import controls.BrightnessControl;
import app.callbacks.ActionRunnable;
import app.callbacks.ActivityListener;
import app.callbacks.BatteryLevelReceiver;
import app.callbacks.ClickHandler;
import app.callbacks.PlayerListener;
import app.callbacks.PlayerCountdownTimer;
import app.callbacks.ScrollListener;
import config.AdsConfig;
import app.dispatch2.MultiCallback;
import app.models.StreamItem;
import app.lists.SelectableListAdapter;
import app.network.ApiRequest;
import app.paging.PageLoadListener;
import app.setup.SetupHelper;
import app.tasks.LoadEpgTask;
import app.tasks.LoadLivePageTask;
import app.tasks.LoadPlaylistPageTask;
import util.RandomHolder;
import audio.VolumeHelper;
import ui.ActivityHelper;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import checks.Checks;

import com.google.common.collect.UnmodifiableListIterator;

import com.bumptech.glide.AppHelpers;

import androidx.media3.exoplayer.dash.DefaultDashChunkSource;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.DefaultDataSource;

import dialog.AlertDialogBuilder;
import dialog.AlertParams;
import dialog.CompatSettings;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;

import androidx.media3.extractor.DefaultExtractorsFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import lantevik.welmetro.utils.player.CustomPlayerView;

import androidx.media3.session.MediaSession;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;

import store.cood.istar.R;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import util.MediaUtil;

public class ExoPlayerLiveActivity extends BaseActivity {

    /**
     * Built once in onCreate and set to null in onDestroy. Lifecycle and key paths check it for
     * null before use, but togglePlayback expects it to be set.
     */
    public ExoPlayer player;
    public CustomPlayerView playerView;
    public TextView titleView;
    public TextView resolutionView;
    public TextView clockView;
    public ProgressBar progressBar;
    public ImageView playButton, favoriteButton, subtitleButton, resetButton;
    public ImageView previousButton, nextButton, videoTracksButton, audioTracksButton;

    // EPG
    public LinearLayout epgLayout;
    public TextView epgTitleView;
    public TextView epgTimeView;

    /**
     * Created in onResume only when AdsConfig.timerMinutes is positive, and cancelled in onPause
     * and onDestroy, so it may be null.
     */
    public CountDownTimer idleTimer;
    /**
     * Minutes from AdsConfig.timerMinutes converted to milliseconds in onCreate. For example, 5
     * minutes gives 5 * 60 * 1000 = 300000.
     */
    public long timeoutMillis;

    /**
     * On a TV box, the back key reads this to choose between hiding the controller and finishing.
     * onKeyDown clears it after hiding the controller.
     */
    public boolean isControllerVisible = false;
    /**
     * When true, the confirm-style keys (space, enter, DPAD center, A, start, numpad enter) are
     * still consumed but do not toggle playback.
     */
    public boolean skipToggle;

    public int aspectRatioMode = 1;
    /**
     * playCurrentChannel requests the short EPG only when this is 0 or 1.
     */
    public int epgMode = 0;
    
    // Player Lock
    public boolean isLocked = false;
    /**
     * Looked up in onCreate and null-checked at every use, since any of them may be absent from
     * the layout. On a TV box they are hidden and never given listeners.
     */
    public View lockOverlay, lockOverlayContent;
    public ImageView lockButton, unlockButton;

    public SessionPrefs preferences;

    public AdsHelper adsHelper;
    public DatabaseHelper favoritesDb;
    /**
     * Holds the adapter built by the most recent setChannelListVisible(true). Each show builds a
     * fresh adapter over AdsConfig.channels.
     */
    public SelectableListAdapter channelAdapter;

    /**
     * Built with the bandwidth meter as transfer listener. It backs the player's default media
     * source factory and the per-channel sources. DASH and SmoothStreaming manifests instead use a
     * second factory without the meter.
     */
    public DefaultDataSource.Factory dataSourceFactory;
    public DefaultBandwidthMeter bandwidthMeter;

    // Shared process-wide cookie manager.
    public static final CookieManager sharedCookieManager = new CookieManager();
    /**
     * Stays null if building the session throws in onCreate. onDestroy releases it only when set.
     */
    public MediaSession mediaSession;
    public AudioManager audioManager;
    /**
     * Bound to the player's audio session by initLoudnessEnhancer. It is null when no session id
     * was positive yet or creation threw, and in that case adjustVolume passes showUI false.
     */
    public LoudnessEnhancer loudnessEnhancer;

    /**
     * Mirrors the latest value passed to onPictureInPictureModeChanged.
     */
    public boolean isInPipMode = false;
    /**
     * The two overlay flags are set and cleared only by setMediaInfoVisible and
     * setChannelListVisible. onKeyDown's back handling and dismissOverlays read them. isTvBox is
     * computed once in onCreate.
     */
    public boolean isMediaInfoShown = false, isChannelListShown = false, isTvBox;
    /**
     * Registered only on non-TV devices, which is why onDestroy unregisters it only when non-null
     * and then clears it.
     */
    public BatteryLevelReceiver batteryReceiver;
    public PlayerListener playerListener;

    // ── Playlist paging ──────────────────────────────────────────────────
    public boolean isPagingEnabled = false;
    /**
     * The value "playlist" selects the playlist page task and the playlist count in
     * loadChannelCount. Any other value takes the live-category path.
     */
    public String  pageType        = "online";
    public String  categoryId      = "";
    /**
     * Copied from the isPage extra. Paging stays enabled only when it is 0.
     */
    public int     pageMode        = 0;
    /**
     * The 1-based page that the next loadPageThen requests, seeded in onCreate from the size of
     * the incoming list.
     */
    public int     nextPage        = 1;
    /**
     * Raised by loadPageThen before a task starts. While it is true, further calls run their
     * callback at once instead of starting a second load.
     */
    public boolean isLoadingPage   = false;
    /**
     * Once true, nextChannel wraps to index 0 instead of loading, and the next button hides at the
     * end of the list.
     */
    public boolean isLastPage      = false;

    /**
     * Main-looper handler that carries updateRunnable between onStart and onStop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RepeatingRunnable updateRunnable = new RepeatingRunnable(this, 5);

    static {
        // Runs once at class load, before any instance installs the manager as the default
        // handler. createDataSourceFactory sets the same policy again on each call.
        sharedCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_live;
    }

    /**
     * Sets up the window, reads paging state, looks up views, builds the data source and player,
     * attaches the session and listeners, configures device-specific buttons, then posts the first
     * playback step and registers the back callback. Paging state must be final before that post,
     * because playback and the next-button visibility read it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, so the landscape request is already in place when base
        // setup runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        SetupHelper.apply(this);
        ActivityHelper.prepareWindow(this);
        ActivityHelper.prepareStatusBar(this);
        ActivityHelper.prepareNavigationBar(this);
        ActivityHelper.keepScreenOn(this);

        // Setup Edge to Edge for Android 15 (SDK 35) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            y_2.D(getWindow());
        }

        isTvBox = DeviceUtils.isTvBox(this);
        // Cast to long before multiplying, so large minute counts do not overflow int. A zero
        // value leaves 0 here, and onResume then starts no timer.
        timeoutMillis = (long) AdsConfig.timerMinutes * 60 * 1000;
        adsHelper = new AdsHelper(this);
        preferences = new SessionPrefs((Context) this);
        favoritesDb = new DatabaseHelper(this);

        // ── Read paging intent extras ─────────────────────────────────────
        Intent intent = getIntent();
        // Paging settings come only from the launching intent. Without an intent the defaults keep
        // paging off.
        if (intent != null) {
            isPagingEnabled = intent.getBooleanExtra("enable_live_paging", false);
            if (isPagingEnabled) {
                // Missing extras keep the defaults: "online", an empty category and pageMode 0.
                String pt = intent.getStringExtra("pageType");
                if (pt != null) pageType = pt;
                String catId = intent.getStringExtra("cat_id");
                if (catId != null) categoryId = catId;
                pageMode = intent.getIntExtra("isPage", 0);

                // Paging only works for a category list (isPage == 0)
                if (pageMode != 0 || categoryId.isEmpty()) {
                    // Either condition turns paging off for the whole session, so reaching the end
                    // of the list simply wraps to the first channel.
                    isPagingEnabled = false;
                } else {
                    // Initialise total & last-page state from the incoming list
                    loadChannelCount();
                    // loadChannelCount has just run with paging on and pageMode 0, so totalCount
                    // holds the category size. A totalCount of 0 never marks the last page. For
                    // example, 45 channels against a total of 60 is not the last page, and
                    // nextPage becomes 45 / 20 + 1 = 3.
                    int currentCount = AdsConfig.channels.size();
                    if (totalCount > 0 && currentCount >= totalCount) {
                        isLastPage = true;
                    }

                    // Next page to request, at 20 items per page
                    nextPage = Math.max(1, (currentCount / 20) + 1);
                }
            }
        }

        titleView = findViewById(R.id.tv_player_title);
        resolutionView = findViewById(R.id.tv_live_resolution);
        clockView = findViewById(R.id.tv_live_clock);
        // Runs before the player exists, so the resolution shows "--"; the clock is filled once as
        // a side effect.
        updateResolution();

        progressBar = findViewById(R.id.pb_player);
        resetButton = findViewById(R.id.iv_reset);
        playButton = findViewById(R.id.iv_play);
        favoriteButton = findViewById(R.id.iv_player_fav);
        subtitleButton = findViewById(R.id.exo_subtitle);
        videoTracksButton = findViewById(R.id.exo_video_tracks);
        audioTracksButton = findViewById(R.id.exo_audio_tracks);
        epgLayout = findViewById(R.id.ll_player_epg);
        epgTitleView = findViewById(R.id.tv_epg_title);
        epgTimeView = findViewById(R.id.tv_epg_time);
        previousButton = findViewById(R.id.iv_previous);
        nextButton = findViewById(R.id.iv_next);

        Context applicationContext = this.getApplicationContext();

        // ── Bandwidth meter ──────────────────────────────────────────────────
        bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).build();

        // Must follow the bandwidth meter, because the factory uses it as transfer listener, and
        // must follow SessionPrefs, because it reads the user-agent preference.
        dataSourceFactory = createDataSourceFactory(true);

        // ── Audio / Loudness ─────────────────────────────────────────────────
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Install a process-wide cookie manager.
        CookieHandler defaultCookieManager = CookieHandler.getDefault();
        // createDataSourceFactory above has normally installed the shared manager already.
        if (defaultCookieManager != sharedCookieManager) {
            CookieHandler.setDefault(sharedCookieManager);
        }

        // All three track buttons start hidden until setCaptionButtonsVisibility is called with
        // true flags.
        setCaptionButtonsVisibility(false, false, false);

        // ── Build the player ─────────────────────────────────────────────────
        DefaultExtractorsFactory extractorsFactory = AppHelpers.extractorsFactory();
        // The hardware_decoding preference defaults to true when it has never been set.
        DefaultRenderersFactory renderers = AppHelpers.renderersFactory(
                this,
                preferences.prefs.getBoolean("hardware_decoding", true)
        );
        DefaultTrackSelector trackSelector = AppHelpers.trackSelector(this);
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // Time-based buffer thresholds take precedence over the byte budget, so buffering
        // continues up to the configured duration even past that size target.
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true);
        DefaultLoadControl loadControl = loadControlBuilder.build();
        // Default factory for the player; playCurrentChannel still builds its own source for each
        // stream type and passes it in directly.
        DefaultMediaSourceFactory mediaFactory = new DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, renderers);
        builder.setTrackSelector(trackSelector);
        builder.setLoadControl(loadControl);
        builder.setMediaSourceFactory(mediaFactory);
        player = builder.build();

        // ── Audio attributes ─────────────────────────────────────────────────
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
        // The true flag lets the player request and manage audio focus itself.
        player.setAudioAttributes(audioAttributes, true);
        // On TV boxes, audio becoming noisy, such as headphones being unplugged, does not pause
        // playback.
        player.setHandleAudioBecomingNoisy(!isTvBox);

        // ── MediaSession ─────────────────────────────────────────────────────
        if (null != mediaSession) {
            mediaSession.release();
        }
        // Any exception while building the session is swallowed, leaving mediaSession null.
        try {
            mediaSession = new MediaSession.Builder(this, player).build();
        } catch (Exception e) {
        }

        playerView = findViewById(R.id.nSoftsPlayerView);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        // Touches do not hide the controller, and auto-show lets it reappear when playback state
        // changes.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new ActivityListener(this));
        AppHelpers.setErrorMessages(this, playerView);

        playerListener = new PlayerListener(this, 1);
        player.addListener(playerListener);

        resetButton.setOnClickListener(new ClickHandler(this, 3));
        playButton.setOnClickListener(new ClickHandler(this, 5));

        if (isTvBox) {
            playButton.requestFocus();
        }

        // Playlist logins hide the favourite button, though its click listener is still attached
        // below.
        if (preferences.getLoginType().equals("playlist")) {
            favoriteButton.setVisibility(View.GONE);
        }
        favoriteButton.setOnClickListener(new ClickHandler(this, 6));

        previousButton.setOnClickListener(new ClickHandler(this, 7));
        nextButton.setOnClickListener(new ClickHandler(this, 8));

        findViewById(R.id.ll_multiple_screen).setOnClickListener(new ClickHandler(this, 9));

        ImageView batteryButton = findViewById(R.id.exo_battery_info);
        // The battery receiver only runs on non-TV devices. On TV the icon is INVISIBLE rather
        // than GONE, so it still takes up its space in the bar.
        if (!isTvBox) {
            batteryReceiver = new BatteryLevelReceiver(batteryButton, 1);
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryFilter);
        } else {
            batteryButton.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.ll_aspect_ratio).setOnClickListener(new ClickHandler(this, 10));
        findViewById(R.id.exo_media_info).setOnClickListener(new ClickHandler(this, 11));
        findViewById(R.id.iv_back_player).setOnClickListener(new ClickHandler(this, 12));

        // PiP button
        ImageView pipButton = findViewById(R.id.exo_pip);
        if (isPipSupported()) {
            pipButton.setVisibility(View.VISIBLE);
            pipButton.setOnClickListener(new ClickHandler(this, 13));
        } else {
            pipButton.setVisibility(View.GONE);
        }

        // Attach close(x) button on the control bar
        ImageView closeBtn = findViewById(R.id.exo_controller_close);
        // On TV the close button is hidden instead of wired, and setVisibility is skipped if it is
        // already GONE.
        if (!isTvBox) {
            closeBtn.setOnClickListener(new ClickHandler(this, 4));
        } else if (closeBtn.getVisibility() != View.GONE) {
            closeBtn.setVisibility(View.GONE);
        }

        // ── Track buttons ────────────────────────────────────────────────────
        subtitleButton.setOnClickListener(new ClickHandler(this, 14));
        videoTracksButton.setOnClickListener(new ClickHandler(this, 15));
        audioTracksButton.setOnClickListener(new ClickHandler(this, 16));

        ImageView formatButton = findViewById(R.id.exo_stream_format);
        if (!preferences.getLoginType().equals("stream") && !preferences.getLoginType().equals("one_ui")) {
            formatButton.setVisibility(View.GONE);
        } else {
            formatButton.setOnClickListener(new ClickHandler(this, 17));
        }

        // ── Lock Feature ──────────────────────────────────────────────────────
        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);

        // TV boxes get no lock feature. Other devices call setLocked(false) once, so the icon,
        // overlay and controller start in the unlocked state.
        if (isTvBox) {
            if (null != lockButton) lockButton.setVisibility(View.GONE);
            if (null != lockOverlay) lockOverlay.setVisibility(View.GONE);
        } else {
            if (null != lockOverlay) lockOverlay.setOnClickListener(new ClickHandler(this, 21));
            if (null != lockButton) lockButton.setOnClickListener(new ClickHandler(this, 0));
            if (null != unlockButton) unlockButton.setOnClickListener(new ClickHandler(this, 1));
            setLocked(false);
        }

        // Kick off the first channel playback (paging state is already set above)
        runOnUiThread(new ActionRunnable(this, 0));

        // TV box: hide the back button
        if (isTvBox) {
            findViewById(R.id.iv_back_player).setVisibility(View.GONE);
            CompatSettings.apply();
        }

        // Handle back press using ComponentActivity's dispatcher
        BackPressHandler onBackPressedCallback = new BackPressHandler(this, 5);
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Steps the volume one notch through VolumeHelper.changeVolume, or hands off to boostVolume
     * with the loudness enhancer when already at the maximum and stepping up. The pending hide of
     * the indicator is cancelled first and posted again 800 ms later, so repeated presses keep it
     * on screen. showUI only reaches boostVolume, and it is forced false when no enhancer exists.
     */
    public final void adjustVolume(boolean isVolumeUp, boolean showUI) {
        playerView.removeCallbacks(playerView.hideIndicatorRunnable);
        int vol = VolumeHelper.getVolume(this, false, audioManager);
        int max = VolumeHelper.getVolume(this, true, audioManager);
        LoudnessEnhancer enhancer = loudnessEnhancer;
        if (enhancer == null) {
            showUI = false;
        }
        // With a maximum of 15, volume 15 plus up takes the boost path, while 15 plus down, or 7
        // in either direction, takes changeVolume.
        if (vol == max && isVolumeUp) {
            VolumeHelper.boostVolume(playerView, enhancer, isVolumeUp, showUI, max);
        } else {
            VolumeHelper.changeVolume(this, audioManager, playerView, isVolumeUp, vol);
        }
        // Read after the change, so the icon shows the volume this step left.
        boolean isNotMuted = VolumeHelper.getVolume(this, false, audioManager) != 0;
        playerView.setIconVolume(isNotMuted);
        playerView.setHighlight(false);
        playerView.postDelayed(playerView.hideIndicatorRunnable, 800L);
    }

    /**
     * Sends the standard AudioEffect open or close session broadcast with the player's audio
     * session id and this package name, so audio effect control apps can attach to or leave the
     * session. Only the open intent carries the content type, and a failed broadcast is ignored.
     */
    public final void sendAudioSessionBroadcast(boolean audioEffectOpen) {
        Intent intent =
                new Intent(
                        audioEffectOpen
                                ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                                : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (audioEffectOpen) {
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * A non-positive id means there is no usable session, so the current enhancer is kept.
     * Otherwise the previous enhancer is released before a new one is bound, and the open
     * broadcast follows. Any exception leaves loudnessEnhancer null, even when the old one was
     * already released.
     */
    public final void initLoudnessEnhancer(int audioSessionId) {
        try {
            if (audioSessionId <= 0) {
                return;
            }
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
            }
            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
            sendAudioSessionBroadcast(true);
        } catch (Exception e) {
            loudnessEnhancer = null;
        }
    }

    // ── Activity lifecycle ───────────────────────────────────────────────────

    @Override
    public final void onStart() {
        // Restarts the periodic update; onStop removes it again.
        super.onStart();
        // Removing before posting keeps a repeated onStart from queuing a second copy of the same
        // runnable.
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pauses unconditionally here, while onPause skips pausing in PiP, so playback continues
        // in the PiP window until the activity is stopped.
        setPlayWhenReady(false);
        handler.removeCallbacks(updateRunnable);
    }

    /**
     * Tears down in this order: timer, receiver, player, session, then the loudness effect.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        if (player != null) {
            // Sent before release, while the player still exists, because the broadcast reads the
            // player's audio session id.
            sendAudioSessionBroadcast(false);
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
    }

    /**
     * With no player, every key goes to the base class. While locked, back only unlocks, volume
     * keys still adjust volume, and all other keys are consumed without effect. Otherwise back
     * closes an overlay or finishes, media keys control playback or change channel, and confirm
     * keys toggle playback unless skipToggle is set.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }

        if (isLocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setLocked(false);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Only the first event of a held key may show the boost UI, because repeats have a
                // repeat count above 0.
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;
            }
            return true;
        }

        // Unknown key codes are passed through untouched.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return super.onKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLocked) {
                setLocked(false);
                return true;
            }
            // An open overlay takes priority over leaving, and dismissOverlays closes one overlay
            // per press.
            if (isMediaInfoShown || isChannelListShown) {
                dismissOverlays();
                return true;
            }
            // On non-TV devices, back finishes as soon as no overlay is open.
            if (!DeviceUtils.isTvBox(this)) {
                finish();
                return true;
            }
            // On TV during playback, the first back hides a visible controller and the next one
            // finishes. When playback is paused, back finishes at once.
            if (player != null && player.getPlayWhenReady()) {
                if (isControllerVisible) {
                    playerView.hideController();
                    isControllerVisible = false;
                    return true;
                } else {
                    finish();
                    return true;
                }
            }
            finish();
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                togglePlayback();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // nextChannel may recreate the activity or start a page load, and the event still
                // goes to the base class afterwards.
                nextChannel();
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                previousChannel();
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.setPlayWhenReady(true);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.setPlayWhenReady(false);
                return true;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                togglePlayback();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, event.getRepeatCount() == 0);
                return true;
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!skipToggle) {
                    togglePlayback();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * After back or volume-down is released, the indicator hide is posted again for 800 ms.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerView == null) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideIndicatorRunnable, 800L);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Cancels the idle timer, and onResume creates a new one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (idleTimer != null) idleTimer.cancel();
        // In PiP the channel plays on in the small window (onStop pauses it); otherwise pause
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Before API 24 there is no PiP, so both branches pause. From API 24 the pause is
            // skipped while in PiP.
            if (isInPictureInPictureMode()) {
                return;
            }
            setPlayWhenReady(false);
        } else {
            setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlayWhenReady(true);
        // The panel's idle timer counts on from what was left (timeoutMillis) while the player shows.
        if (AdsConfig.timerMinutes > 0) {
            // A new timer is created on every resume, since the previous one was cancelled in
            // onPause.
            idleTimer = new PlayerCountdownTimer(this, timeoutMillis, 1).start();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onResume also requests playback and follows onRestart; setting playWhenReady to true a
        // second time changes nothing.
        setPlayWhenReady(true);
    }

    // ── PiP ──────────────────────────────────────────────────────────────────

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
                                                    Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Recorded before the null check, so the flag stays current even when the view is gone.
        isInPipMode = isInPictureInPictureMode;

        if (playerView == null) {
            return;
        }

        // In PiP the controller is disabled entirely, so taps on the small window do not bring it
        // up. Leaving PiP enables it again and shows it.
        if (isInPictureInPictureMode) {
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
        }
    }

    /** Enters PiP when the user leaves the activity while playing. */
    @Override
    public final void onUserLeaveHint() {
        // Enters PiP automatically only while playWhenReady is true; a paused player is left to go
        // through the normal pause.
        super.onUserLeaveHint();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isPipSupported()) {
                if (player != null && player.getPlayWhenReady()) {
                    enterPip();
                }
            }
        }
    }

    /** Enter Picture-in-Picture with the current video's aspect ratio */
    public final void enterPip() {
        // First checks device support, then the PiP app-op for this package. If the op is not
        // allowed, it opens the system PiP settings for the package when some activity can handle
        // that intent, and then returns without entering PiP.
        if (!isPipSupported()) {
            Toasty.makeText(this, Boolean.TRUE, "PiP not supported or Player not ready", 0);
            return;
        }
        // Stays false below API 26, but isPipSupported already returns false there, so that case
        // ends at the first check.
        boolean isPipPermissionEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = y_2.a(appOps, android.os.Process.myUid(), getPackageName());
            } else {
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        android.os.Process.myUid(), getPackageName());
            }
            // Only MODE_ALLOWED counts; any other mode sends the user to the settings screen.
            isPipPermissionEnabled = (mode == AppOpsManager.MODE_ALLOWED);
        }
        if (!isPipPermissionEnabled) {
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.fromParts("package", getPackageName(), null));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }

        if (player == null || playerView == null) {
            Toasty.makeText(this, Boolean.TRUE, "Player not ready", 0);
            return;
        }

        // Ensure lock screen is off while in PiP
        if (isLocked) setLocked(false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Already in PiP, so there is nothing to enter.
        if (isInPictureInPictureMode()) {
            return;
        }

        // Hide controls before entering PiP so they don't appear in the smaller window
        playerView.setControllerAutoShow(false);
        playerView.hideController();

        // Null until a video format is known. In that case the surface sizing is skipped and
        // RandomHolder.aspectRatioOf receives null.
        Format videoFormat = player.getVideoFormat();

        // Match the surface buffer to the video size
        if (videoFormat != null) {
            int h = videoFormat.height;
            int w = videoFormat.width;
            View pipView = playerView.getVideoSurfaceView();
            // Only a SurfaceView holder can be given a fixed buffer size, and zero or unknown
            // dimensions are skipped.
            if (pipView instanceof SurfaceView && w > 0 && h > 0) {
                ((SurfaceView) pipView).getHolder().setFixedSize(w, h);
            }
        }

        // Clamp the aspect ratio to the range PiP accepts
        Rational wideRatio   = new Rational(239, 100);
        // The bounds are 2.39:1 and its inverse, about 0.418, the range PiP accepts. A 1920x800
        // video (2.4) is clamped to 239/100, while 1920x1080 (about 1.78) passes through
        // unchanged.
        Rational tallRatio   = new Rational(100, 239);
        Rational videoRatio  = RandomHolder.aspectRatioOf(videoFormat);
        Rational desiredRatio;
        if (videoRatio.floatValue() > wideRatio.floatValue()) {
            desiredRatio = wideRatio;
        } else if (videoRatio.floatValue() < tallRatio.floatValue()) {
            desiredRatio = tallRatio;
        } else {
            desiredRatio = videoRatio;
        }

        PictureInPictureParams params = new PictureInPictureParams.Builder()
                .setAspectRatio(desiredRatio)
                .build();
        enterPictureInPictureMode(params);
    }

    /**
     * PiP needs API 26 and the system feature; both are checked on every call.
     */
    public final boolean isPipSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * Null-guarded wrapper used by lifecycle and resume paths, and any exception from the player
     * is swallowed.
     */
    public final void setPlayWhenReady(boolean playWhenReady) {
        try {
            if (player == null) return;
            player.setPlayWhenReady(playWhenReady);
        } catch (Exception e) {
        }
    }

    /**
     * Flips playWhenReady. The player must be non-null here, which onKeyDown ensures before
     * reaching its switch.
     */
    public final void togglePlayback() {
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            return;
        }
        player.setPlayWhenReady(true);
    }

    // ── Dialog helpers ───────────────────────────────────────────────────────

    public final void dismissOverlays() {
        // Closes only one overlay per call, the channel list first, so if both flags were set, a
        // second call closes media info.
        if (isChannelListShown) {
            setChannelListVisible(false);
        } else if (isMediaInfoShown) {
            setMediaInfoVisible(false);
        }
    }

    // ── Player Lock ──────────────────────────────────────────────────────────

    public final void setLocked(boolean locked) {
        // Updates, in order, the flag, the lock icon and its description, the overlay visibility,
        // the controller and the overlay content. Locking disables the controller so touches reach
        // only the overlay, and unlocking enables and shows it again. Every view is null-checked
        // because the lock views may be missing.
        this.isLocked = locked;

        if (lockButton != null) {
            lockButton.setImageResource(locked ? R.drawable.ic_lock : R.drawable.ic_unlock);
            lockButton.setContentDescription(getString(locked ? R.string.unlock : R.string.lock_player));
        }

        if (lockOverlay != null) {
            if (locked) {
                lockOverlay.setVisibility(View.VISIBLE);
            } else {
                lockOverlay.setVisibility(View.GONE);
                // Drops a pending auto-hide so it cannot fire after unlocking.
                lockOverlay.removeCallbacks(hideLockRunnable);
            }
        }

        if (playerView != null) {
            // Disable player controller visually so double taps/touches don't trigger inner
            // CustomPlayerView actions
            playerView.setUseController(!locked);
            playerView.setControllerAutoShow(!locked);
            if (locked) {
                playerView.hideController();
            } else {
                playerView.showController();
            }
        }

        if (locked) {
            showLockOverlay();
        } else {
            hideLockOverlay();
        }
    }

    /**
     * Cancels any running animation and resets alpha and scale before showing, so a half-finished
     * fade cannot leave the content dim or shrunk. The overlay itself is not touched here, and
     * hideLockRunnable is posted 3000 ms out, replacing any earlier post.
     */
    public final void showLockOverlay() {
        if (lockOverlay == null || lockOverlayContent == null) return;

        lockOverlayContent.animate().cancel();
        lockOverlayContent.setAlpha(1f);
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setVisibility(View.VISIBLE);

        if (unlockButton != null) {
            // Focus on the unlock button lets a remote or keyboard reach it directly.
            unlockButton.requestFocus();
        }

        lockOverlay.removeCallbacks(hideLockRunnable);
        lockOverlay.postDelayed(hideLockRunnable, 3000);
    }

    /**
     * A single field instance, because removeCallbacks only cancels the same Runnable object that
     * was posted.
     */
    public final ActionRunnable hideLockRunnable = new ActionRunnable(this, 3);

    /**
     * Hides only the content (INVISIBLE, alpha 0) and leaves lockOverlay's own visibility as it
     * is; setLocked(false) sets the overlay to GONE separately. Scale is reset to 1 so the next
     * show starts at full size.
     */
    public final void hideLockOverlay() {
        final View overlay = lockOverlay;
        final View content = lockOverlayContent;
        if (overlay == null || content == null) return;

        overlay.removeCallbacks(hideLockRunnable);
        content.animate().cancel();
        content.setScaleX(1f);
        content.setScaleY(1f);
        content.setAlpha(0f);
        content.setVisibility(View.INVISIBLE);

        if (unlockButton != null) {
            unlockButton.clearFocus();
        }
    }

    // ── Channel Navigation ───────────────────────────────────────────────────

    public final void nextChannel() {
        // Within the loaded list, advances one index and recreates the activity. At the end, it
        // either loads the next page first and passes an ActionRunnable to run afterwards, or
        // wraps to index 0. With 20 channels at index 19, paging on and isLastPage false, a page
        // load starts; with paging off, the index becomes 0.
        if (isUnavailable()) {
            return;
        }

        int lastIndex = AdsConfig.channels.size() - 1;
        int realIndex = AdsConfig.currentIndex;
        boolean atEndOfPage = realIndex >= lastIndex;

        if (!atEndOfPage) {
            AdsConfig.currentIndex = realIndex + 1;
            recreate();
            return;
        }

        if (isPagingEnabled && !isLastPage) {
            // Load the next page before moving on
            loadPageThen(new ActionRunnable(this, 2));
            return;
        }

        // isLastPage == true (or paging off) → loop to first channel
        AdsConfig.currentIndex = 0;
        recreate();
    }

    /**
     * Steps back one index, wrapping from 0 to the last loaded channel, and never triggers paging;
     * the activity is then recreated. With 30 channels loaded, index 0 becomes 29.
     */
    public final void previousChannel() {
        if (isUnavailable()) {
            return;
        }

        int realIndex = AdsConfig.currentIndex;

        if (realIndex > 0) {
            AdsConfig.currentIndex = realIndex - 1;
        } else {
            // isUnavailable has already rejected an empty list, so lastIndex is at least 0 here.
            int lastIndex = AdsConfig.channels.size() - 1;
            AdsConfig.currentIndex = lastIndex;
        }
        recreate();
    }

    // ── Channel playback ─────────────────────────────────────────────────────

    public final void playCurrentChannel() {
        // Checks the list and index, updates the title, favourite icon and navigation buttons,
        // derives the stream URL, picks a MediaSource by content type, then prepares and starts
        // the player. Playlist logins use the item's streamId as the URL itself. Other logins
        // build the URL with PlayerAPI.getLiveURL and may start a short-EPG task in the
        // background.
        if (isUnavailable()) {
            return;
        }
        if (player == null) {
            return;
        }
        ArrayList channels = AdsConfig.channels;
        if (channels.isEmpty()) {
            return;
        }
        int index = AdsConfig.currentIndex;
        if (index < 0 || index >= channels.size()) {
            return;
        }

        // The channel-list opener is wired here, so it only takes effect once a channel has passed
        // the checks above.
        findViewById(R.id.ll_channels_list).setOnClickListener(new ClickHandler(this, 2));
        // The reset button is swapped for previous and next; their visibility is refined again
        // after prepare.
        if (resetButton.getVisibility() == View.VISIBLE) {
            resetButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        titleView.setText(((StreamItem) channels.get(AdsConfig.currentIndex)).name);
        if (preferences.getLoginType().equals("one_ui") || preferences.getLoginType().equals("stream")) {
            favoriteButton.setImageResource(
                    favoritesDb.exists("fav_live", ((StreamItem) channels.get(AdsConfig.currentIndex)).streamId)
                            ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        }

        String streamUrl;
        if (preferences.getLoginType().equals("playlist")) {
            streamUrl = ((StreamItem) channels.get(AdsConfig.currentIndex)).streamId;
            epgLayout.setVisibility(View.GONE);
        } else {
            // A live_format of 1 selects a .ts stream, and any other value (default 0) selects
            // .m3u8.
            String format = preferences.prefs.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
            streamUrl = PlayerAPI.getLiveURL(preferences.prefs.getBoolean("is_xui", true),
                    preferences.buildUrl(""), preferences.getUsername(), preferences.getPassword(),
                    ((StreamItem) channels.get(AdsConfig.currentIndex)).streamId, format);
            // The EPG request runs only for epgMode 0 or 1 and while connected; its result arrives
            // through the MultiCallback.
            if ((epgMode == 0 || epgMode == 1) && NetworkUtils.isConnected(this)) {
                MultiCallback epgListener = new MultiCallback(this, 17);
                ApiRequest request = RandomHolder.buildRequest("get_short_epg", "stream_id",
                        ((StreamItem) channels.get(AdsConfig.currentIndex)).streamId,
                        preferences.getUsername(), preferences.getPassword());
                new LoadEpgTask(this, epgListener, request).execute();
            }
        }
        // A playlist item with no streamId leaves nothing to play, so the player is left as it
        // was.
        if (streamUrl == null) {
            return;
        }

        Uri uri = Uri.parse(streamUrl);
        // The content type inferred from the URI selects one of the source factories below.
        int contentType = MediaUtil.inferContentType(uri);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaSource mediaSource;
        switch (contentType) {
            case C.CONTENT_TYPE_DASH:
                // DASH and SmoothStreaming fetch manifests through a new factory without the
                // bandwidth meter, while segment chunks go through the metered dataSourceFactory.
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false)).createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_SS: // SmoothStreaming
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false)).createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_RTSP:
                // RTSP uses its own transport, so the HTTP factory, its user agent and its cookies
                // play no part.
                mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
                break;
            // Both remaining cases build a progressive source. CONTENT_TYPE_OTHER uses the
            // extractors from AppHelpers, and any other value uses plain defaults.
            case C.CONTENT_TYPE_OTHER: {
                DefaultExtractorsFactory extractors = AppHelpers.extractorsFactory();
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors).createMediaSource(mediaItem);
                break;
            }
            default: {
                DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors).createMediaSource(mediaItem);
                break;
            }
        }

        player.setMediaSource(mediaSource);
        // Binds the loudness effect to the player's current audio session before preparing; a
        // non-positive id keeps the previous enhancer.
        initLoudnessEnhancer(player.getAudioSessionId());
        player.prepare();
        player.setPlayWhenReady(true);
        playButton.setImageResource(R.drawable.ic_pause);
        playButton.setVisibility(View.VISIBLE);

        int current = AdsConfig.currentIndex;
        int lastIndex = channels.size() - 1;
        // Previous shows only above index 0, while next stays visible at the end of the list if
        // more pages may exist. At index 19 of 20, with paging on and isLastPage false, next stays
        // visible.
        previousButton.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean hasNext = current < lastIndex || (isPagingEnabled && !isLastPage);
        nextButton.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);

        // Recent history is kept only for stream and one_ui logins, capped by live_limit (default
        // 20), and failures are ignored.
        if (preferences.getLoginType().equals("one_ui") || preferences.getLoginType().equals("stream")) {
            try {
                favoritesDb.addToRecent("recent_live", (StreamItem) channels.get(AdsConfig.currentIndex),
                        preferences.prefs.getInt("live_limit", 20));
            } catch (Exception e) {
            }
        }
    }

    // ── Track selection ──────────────────────────────────────────────────────

    public final void showTrackDialog(boolean audio) {
        // Builds a single-choice dialog from the player's current tracks, with the currently
        // selected track checked. The audio branch lists only audio groups and keeps a pair per
        // row for the click listener. The video branch puts an auto row first and lists every
        // video track after it. Without a player nothing is shown.
        if (player == null) return;
        if (audio) {
            ActivityListener listener = new ActivityListener(this);
            Tracks trackGroups = player.getCurrentTracks();
            List<Tracks.Group> audioGroups = new ArrayList<>();
            UnmodifiableListIterator<Tracks.Group> iterator = trackGroups.getGroups().listIterator(/* index= */ 0);
            while (iterator.hasNext()) {
                Tracks.Group group = iterator.next();
                if (group.getType() == C.TRACK_TYPE_AUDIO) audioGroups.add(group);
            }
            if (audioGroups.isEmpty()) {
                Toast.makeText(this, "No audio tracks available", Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Select Audio Track");
            List<String> trackList = new ArrayList<>();
            List<Pair<Integer, Integer>> bindings = new ArrayList<>();
            // -1 leaves no row checked when no audio track is selected.
            int currentSelectionIndex = -1;

            for (int g = 0; g < audioGroups.size(); g++) {
                Tracks.Group group = audioGroups.get(g);
                // Rows are flattened across groups. Each binding holds the index into audioGroups
                // and the track index, so two groups of two tracks give (0,0), (0,1), (1,0),
                // (1,1).
                for (int t = 0; t < group.length; t++) {
                    Format format = group.getTrackFormat(t);
                    String label;
                    if (format == null) {
                        label = getString(R.string.track_unknown);
                    } else {
                        StringBuilder descBuilder = new StringBuilder();
                        String formatLabel = format.label;
                        int sampleRate = format.sampleRate;
                        int channelCount = format.channelCount;
                        String rawLang = format.language;

                        // An explicit label wins. Otherwise the language code is shown by its
                        // display name in the default locale, and an empty display name adds
                        // nothing.
                        if (formatLabel != null) {
                            descBuilder.append(formatLabel);
                        } else if (rawLang != null) {
                            try {
                                String prettyLang = new Locale.Builder().setLanguage(rawLang.trim()).build()
                                        .getDisplayLanguage();
                                if (!prettyLang.isEmpty()) descBuilder.append(prettyLang);
                            } catch (IllegalArgumentException e) {
                                descBuilder.append(rawLang);
                            }
                        }

                        if (channelCount != Format.NO_VALUE) {
                            descBuilder.append(" (").append(channelCount).append("ch)");
                        }
                        if (sampleRate != Format.NO_VALUE) {
                            // Integer division drops the fraction, so 44100 Hz shows as 44kHz. A
                            // track labelled English with 2 channels at 48000 Hz reads "English
                            // (2ch) 48kHz".
                            descBuilder.append(" ").append(sampleRate / 1000).append("kHz");
                        }
                        label = RandomHolder.textOrDefault(descBuilder,
                                getString(R.string.track_unknown));
                    }
                    trackList.add(label);
                    bindings.add(new Pair<>(g, t));
                    // The row of the selected track; if several are selected, the last one wins.
                    if (group.isTrackSelected(t)) currentSelectionIndex = bindings.size() - 1;
                }
            }
            CharSequence[] items = trackList.toArray(new String[0]);
            com.onesignal.notifications.internal.registration.impl.AudioTrackClickListener clickListener =
                    new com.onesignal.notifications.internal.registration.impl.AudioTrackClickListener(1, bindings, listener);
            AlertParams params = builder.params;
            params.items = items;
            params.onClickListener = clickListener;
            params.checkedItem = currentSelectionIndex;
            params.isSingleChoice = true;
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
        } else {
            ActivityListener listener = new ActivityListener(this);
            Tracks trackGroups = player.getCurrentTracks();
            List<String> trackList = new ArrayList<>();
            // Row 0 is the auto entry, so track rows are shifted by one and the checked row
            // defaults to 0.
            trackList.add(getString(R.string.track_auto));
            UnmodifiableListIterator<Tracks.Group> iterator = trackGroups.getGroups().listIterator(/* index= */ 0);
            int currentSelectionIndex = 0;
            int flattenedIndex = 0;

            while (iterator.hasNext()) {
                Tracks.Group group = iterator.next();
                if (group.getType() != C.TRACK_TYPE_VIDEO) continue;
                for (int t = 0; t < group.length; t++) {
                    Format format = group.getTrackFormat(t);
                    String label;
                    if (format == null) {
                        label = getString(R.string.track_unknown_quality);
                    } else {
                        int bitrate = format.bitrate;
                        float frameRate = format.frameRate;
                        StringBuilder builder = new StringBuilder();
                        int height = format.height;
                        if (height != Format.NO_VALUE) builder.append(height).append("p");
                        if (frameRate != Format.NO_VALUE) builder.append(" @ ").append((int) frameRate).append("fps");
                        // Height 1080 at 29.97 fps and 5400000 bps gives "1080p @ 29fps - 5.40
                        // Mbps". Locale.US keeps a dot as the decimal separator.
                        if (bitrate != Format.NO_VALUE) builder.append(" - ").append(String.format(Locale.US, "%.2f Mbps", bitrate / 1_000_000f));
                        label = RandomHolder.textOrDefault(builder,
                                getString(R.string.track_unknown_quality));
                    }
                    trackList.add(label);
                    // flattenedIndex counts video tracks across all groups, and +1 skips the auto
                    // row.
                    if (group.isTrackSelected(t)) currentSelectionIndex = flattenedIndex + 1;
                    flattenedIndex++;
                }
            }

            Pair<List<String>, Integer> displayData = new Pair<>(trackList, currentSelectionIndex);
            AlertDialogBuilder builder = new AlertDialogBuilder(this)
                    .setTitle(getString(R.string.select_video_track));
            CharSequence[] items = displayData.first.toArray(new CharSequence[0]);
            int checkedItem = displayData.second;
            com.onesignal.notifications.internal.registration.impl.VideoTrackClickListener clickListener =
                    new com.onesignal.notifications.internal.registration.impl.VideoTrackClickListener(listener, 1);
            AlertParams params = builder.params;
            params.items = items;
            params.onClickListener = clickListener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            builder.setNegativeButton(android.R.string.cancel, null).create().show();
        }
    }

    // ── Caption buttons ──────────────────────────────────────────────────────

    public final void setCaptionButtonsVisibility(boolean isText, boolean isVideo, boolean isAudio) {
        // Does nothing once the activity is finishing. Hidden buttons use GONE, so the control bar
        // closes up around them.
        if (isFinishing()) {
            return;
        }
        if (isText) {
            subtitleButton.setImageResource(R.drawable.ic_closed_captioning);
        }
        subtitleButton.setVisibility(isText ? View.VISIBLE : View.GONE);
        videoTracksButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        audioTracksButton.setVisibility(isAudio ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing disables the controller, pads the player view by 100 px on each side, and fills
     * rv_dialog with a new adapter over AdsConfig.channels, scrolled to and selecting the current
     * index. Hiding enables the controller again and resets the padding. The close view gets its
     * listener on each show.
     */
    public final void setChannelListVisible(final boolean isShow) {
        final PlayerView playerView = this.playerView;
        if (isShow) {
            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100, 100, 100, 100);
            isChannelListShown = true;
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close)
                    .setOnClickListener(new ClickHandler(this, 18));
            RecyclerView channelList = findViewById(R.id.rv_dialog);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            channelList.setLayoutManager(layoutManager);
            channelList.setItemAnimator(new GridItemAnimator());
            SelectableListAdapter adapter = new SelectableListAdapter(this, AdsConfig.channels, new ActivityListener(this));
            channelList.setAdapter(adapter);
            
            // Remove scroll listeners added by an earlier call
            channelList.clearOnScrollListeners();

            // The scroll listener gets this layout manager and adapter; earlier listeners were
            // cleared just above, so only one is attached.
            channelList.addOnScrollListener(new ScrollListener(this, layoutManager, adapter));
            
            channelList.scrollToPosition(AdsConfig.currentIndex);
            adapter.selectedPosition = AdsConfig.currentIndex;
            adapter.notifyDataSetChanged();
            
            // Kept so other code can reach the adapter now on screen.
            channelAdapter = adapter;
            channelList.setVisibility(View.VISIBLE);
            // On TV the list takes focus so the remote can move through it at once.
            if (isTvBox) channelList.requestFocus();
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            isChannelListShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.rv_dialog).setVisibility(View.GONE);
        }
    }

    // ── Media info overlay ───────────────────────────────────────────────────

    public final void setMediaInfoVisible(final boolean isShow) {

        // Opens only while the player is playing and a video format is known, and shows a wait
        // toast otherwise. The video and audio info text is computed once when the overlay opens.
        if (isShow) {
            if (player == null) {
                return;
            }
            boolean isPlaying = player.isPlaying();
            boolean hasVideoFormat = player.getVideoFormat() != null;
            if (!isPlaying || !hasVideoFormat) {
                Toasty.makeText(this, Boolean.TRUE, getString(R.string.please_wait_a_minute), 0);
                return;
            }

            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100, 100, 100, 100);
            isMediaInfoShown = true;

            findViewById(R.id.ll_media).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new ClickHandler(this, 19));
            findViewById(R.id.back_player_info).setOnClickListener(new ClickHandler(this, 20));

            if (isTvBox) {
                findViewById(R.id.back_player_info).requestFocus();
            }

            String videoInfo = RandomHolder.videoInfo(player, true);
            ((TextView) findViewById(R.id.text_info_video)).setText(videoInfo);
            String audioInfo = RandomHolder.audioInfo(player);
            ((TextView) findViewById(R.id.text_info_audio)).setText(audioInfo);
        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0, 0, 0, 0);
            isMediaInfoShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }

    // ── data source ──────────────────────────────────────────────────────────

    public final DefaultDataSource.Factory createDataSourceFactory(boolean withBandwidth) {
        // withBandwidth decides whether the HTTP factory reports transfers to bandwidthMeter; with
        // false, no transfer listener is set. preferences must already exist, because the user
        // agent is read from it.
        final DefaultBandwidthMeter transferListener = withBandwidth ? bandwidthMeter : null;

        // Every call installs the shared CookieManager as the JVM-wide default, so cookies the
        // server set are kept.
        CookieManager defaultCookieManager = sharedCookieManager;
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(defaultCookieManager);

        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        // An empty agent preference falls back to MediaUtil.getUserAgent with "ExoPlayerDemo".
        httpFactory.setUserAgent(preferences.getAgentName().isEmpty() ? MediaUtil.getUserAgent(this, "ExoPlayerDemo") : preferences.getAgentName());
        httpFactory.setTransferListener(transferListener);
        // Redirects between http and https are followed, and a 302 after a POST keeps the POST
        // method.
        httpFactory.setAllowCrossProtocolRedirects(true);
        httpFactory.setKeepPostFor302Redirects(true);

        // The wrapping factory serves local URIs itself and sends network URIs to httpFactory.
        return new DefaultDataSource.Factory(this, httpFactory);
    }

    // ── Clock / Resolution ───────────────────────────────────────────────────

    public final void updateResolution() {
        // Sorts height into buckets: 2160 and up is 4K, 1440 is 2K, 1080 is FHD and 720 is HD. Any
        // other positive height is shown as, for example, "576p", and anything else as "--". The
        // clock is refreshed as well, so one call updates both labels.
        if (resolutionView != null) {
            String resText = "--";
            if (player != null) {
                if (player.getVideoFormat() != null) {
                    int h = player.getVideoFormat().height;
                    if (h >= 2160) resText = "4K";
                    else if (h >= 1440) resText = "2K";
                    else if (h >= 1080) resText = "FHD";
                    else if (h >= 720) resText = "HD";
                    else if (h > 0) resText = h + "p";
                }
            }
            resolutionView.setText(resText);
        }
        updateClock();
    }

    public final void updateClock() {
        if (clockView != null) {
            String format = "HH:mm"; // default 24 h
            // getTimeFormat returning false selects the 12-hour pattern, and null preferences keep
            // the 24-hour default.
            if (preferences != null && !preferences.getTimeFormat()) {
                format = "hh:mm a"; // 12 h
            }

            // Formatted in the default locale, so the AM/PM marker is localized.
            DateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            clockView.setText(sdf.format(new Date()));
        }
    }

    // ── Playlist paging ───────────────────────────────────────────────────────

    /**
     * Loads the next page of channels, then invokes {@code onDone}.
     */
    public final void loadPageThen(ActionRunnable onDone) {
        // When paging is off, a load is already running, or no page remains, onDone runs at once
        // (if given). Otherwise isLoadingPage is raised and a page task for nextPage and
        // categoryId starts, with a PageLoadListener holding onDone. With 40 channels loaded,
        // nextPage is 3.
        if (!isPagingEnabled || isLoadingPage || isLastPage) {
            if (onDone != null) onDone.run();
            return;
        }
        isLoadingPage = true;

        PageLoadListener callback = new PageLoadListener(this, onDone, 23, false);
        // Playlist pages and live-category pages come from separate tasks; only the live task
        // receives pageMode.
        boolean isPlaylist = "playlist".equals(this.pageType);
        int targetPage = this.nextPage;

        if (isPlaylist) {
            new LoadPlaylistPageTask(this, targetPage, categoryId, callback).execute();
        } else {
            new LoadLivePageTask(this, targetPage, categoryId, this.pageMode, callback).execute();
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    public int     totalCount = 0;

    /** Counts the channels of the current category. */
    public final void loadChannelCount() {
        // Resets totalCount first, so any pageMode other than 0 leaves it at 0, which onCreate
        // treats as unknown. Playlist logins count the live items whose categoryId matches, and an
        // empty category counts every item. Other logins take the size of the stored category
        // list.
        if (!isPagingEnabled) return;
        totalCount = 0;

        if (pageMode == 0) {
            ConnectivityHelper db = new ConnectivityHelper(this, 0);
            if ("playlist".equals(this.pageType)) {
                if (categoryId.isEmpty()) {
                    totalCount = db.getPlaylistLive().size();
                } else {
                    ArrayList items = db.getPlaylistLive();
                    int count = 0;
                    for (Object o : items) {
                        StreamItem item = (StreamItem) o;
                        if (this.categoryId.equals(item.categoryId)) count++;
                    }
                    totalCount = count;
                }
            } else {
                totalCount = db.getLiveByCategory(this.categoryId).size();
            }
        }
    }

    /**
     * Returns true and shows one toast when the channel list is empty or there is no connection.
     * The empty check comes first, so only its message appears when both hold. Navigation and
     * playback call this before touching the index.
     */
    public final boolean isUnavailable() {
        boolean hasData = true;
        if (AdsConfig.channels.isEmpty()) {
            Toasty.makeText(this, Boolean.TRUE, getString(R.string.err_no_data_found), 0);
            hasData = false;
        } else if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, Boolean.TRUE, getString(R.string.err_internet_not_connected), 0);
            hasData = false;
        }
        return !hasData;
    }
}
