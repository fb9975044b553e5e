/*
 * Plays video full screen in landscape with Media3 ExoPlayer, for the kinds named by the
 * "player_type" extra: movie, episodes, local, single or download. onCreate reads that kind's
 * extras and picks a data source: an AES/CTR decrypting one for downloads, otherwise an
 * HTTP-capable one using a process-wide cookie store. It then builds the player, media session,
 * controller, lock overlay, picture-in-picture and cast buttons. preparePlayback resolves the URI,
 * reading episodes from the static AdsConfig list and position, and picks a MediaSource by content
 * type before seeking to any saved position. Lifecycle callbacks pause and resume playback, run
 * the idle countdown and register the cast listener; onDestroy stores the position and releases
 * the player.
 */
package lantevik.welmetro.activity;

import android.app.AppOpsManager;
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
import android.support.v4.media.session.y_2;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BackPressHandler;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.PlayerAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import version.ComponentHolder;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import androidx.activity.EdgeToEdge;

import app.callbacks.BatteryLevelReceiver;
import app.callbacks.PlayerCountdownTimer;
import callbacks.ControlsRunnable;
import callbacks.PlayerCallback;
import callbacks.PlayerClickListener;
import callbacks.PlayerEventListener;

import app.lists.SelectableListAdapter;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import androidx.media3.session.MediaSession;

import model.EpisodeInfo;
import models.MovieItem;

import androidx.media3.ui.PlayerControlView;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import lantevik.welmetro.utils.player.CustomPlayerView;

import androidx.media3.extractor.DefaultExtractorsFactory;

import store.cood.istar.R;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Format;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

import datasource.EncryptedDataSourceFactory;

import ui.ActivityHelper;

import config.AdsConfig;

import util.RandomHolder;

import audio.VolumeHelper;

import controls.BrightnessControl;
import controls.CustomTrackNameProvider;

/**
 * Fields are public, and many helper objects are built with this activity and an integer, so any
 * of those classes may read or change this state.
 */
public class ExoPlayerActivity extends BaseActivity {

    /**
     * Built once in onCreate and set to null in onDestroy, which is why most methods check it for
     * null first.
     */
    public ExoPlayer player;
    public CustomPlayerView playerView;
    public ProgressBar progressBar;
    public DataSource.Factory mediaDataSourceFactory;
    public DefaultBandwidthMeter bandwidthMeter;
    public PlayerEventListener playerListener;
    public BatteryLevelReceiver batteryReceiver;
    /**
     * A new countdown is started on every onResume when AdsConfig.timerMinutes is above zero, and
     * it is cancelled in onPause and onDestroy.
     */
    public CountDownTimer idleTimer;
    public long timeoutMillis;
    /**
     * Mirrors the flag last passed to onPictureInPictureModeChanged.
     */
    public boolean inPipMode = false;

    public AudioManager audioManager;
    /**
     * Bound to the player's current audio session by setLoudnessGain. It stays null when that
     * fails, and adjustVolume then never offers boosting.
     */
    public LoudnessEnhancer loudnessEnhancer;

    public MediaSession mediaSession;
    /**
     * Movie mode overwrites these with intent extras. getStringExtra returns null for a missing
     * extra, so a default here can become null.
     */
    public String movieId = "", movieContainer = ".mp4",
            movieRating = "", moviePoster = "";
    /**
     * Static, so every instance of this screen and every HTTP request made through the default
     * CookieHandler share one cookie store.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * True while the episode list overlay is open. closeOverlays and the Back key read it.
     */
    public boolean dialogShown = false;
    /**
     * Filled from "video_url" only for local, single and download. It stays empty for other kinds,
     * which makes preparePlayback report a missing URL.
     */
    public String videoUrl = "";
    /**
     * Created once in onCreate for download playback and handed to the decrypting data source
     * factory.
     */
    public Cipher cipher = null;
    public SecretKeySpec secretKey;

    public CastContext castContext;
    public CastSession castSession;
    public SessionManager sessionManager;
    public SessionPrefs settingsHelper;
    public DatabaseHelper historyHelper;
    public LinearLayout skipNextView;
    public AdsHelper adsHelper;

    /**
     * Key and IV bytes for decrypting downloaded files. The same IV is used both to initialise the
     * cipher and to build the IvParameterSpec given to the data source factory.
     */
    public final byte[] aesKey = "AES_KEY_16_BYTES".getBytes();
    public final byte[] aesIv  = "AES_IV_16_BYTES_".getBytes();

    public String playerType = "";
    public String videoTitle = "";

    public int pendingSeekMode = 0;
    public int resizeMode = 1;
    public View toolbar;
    public View lockOverlay;
    public View lockOverlayContent;
    public ImageView lockButton;
    public ImageView unlockButton;
    /**
     * Read by setPlayerLocked to decide whether the toolbar and skip button come back on unlock.
     * The TV Back handling sets it to false after hiding the controller.
     */
    public boolean controlsShown;
    /**
     * Computed once in onCreate. A true value drops the battery receiver, close button, lock UI,
     * cast button and on-screen back button, and turns off noisy-audio pausing.
     */
    public boolean isTvBox;
    /**
     * When true, the centre, left and right style keys are not used for play/pause or seeking and
     * go to default key handling instead.
     */
    public boolean seekBlocked = false;
    public boolean infoPanelShown = false;
    public boolean playerLocked = false;
    /**
     * Posted 3000 ms after the unlock button is shown. It is removed whenever the overlay is
     * hidden or shown again, so only one hide is ever pending.
     */
    public final ControlsRunnable hideLockRunnable = new ControlsRunnable(this, 3);


    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_exoplayer;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate, so the window is already landscape when the base class
        // sets up the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        ActivityHelper.hideSystemUi(this);
        ActivityHelper.fullscreenMode(this);
        ActivityHelper.keepScreenOn(this);
        ActivityHelper.disableScreenShot(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            y_2.D(getWindow());
        }
        adsHelper = new AdsHelper(this);
        historyHelper = new DatabaseHelper(this);
        settingsHelper = new SessionPrefs((Context) this);
        isTvBox = DeviceUtils.isTvBox(this);
        // TextUtils.isEmpty treats a missing (null) extra the same as an empty one, so both fall
        // back to "single".
        playerType = getIntent().getStringExtra("player_type");

        if (TextUtils.isEmpty(playerType)) {
            playerType = "single";
        }

        Intent intent = getIntent();

        // Any missing movie extra leaves its field null. preparePlayback stops with a message when
        // movieId is empty.
        if ("movie".equals(playerType)) {
            movieId         = intent.getStringExtra("movie_id");
            videoTitle      = intent.getStringExtra("movie_title");
            movieContainer  = intent.getStringExtra("movie_container");
            movieRating     = intent.getStringExtra("movie_rating");
            moviePoster     = intent.getStringExtra("movie_poster");

        } else if ("local".equals(playerType)
                || "single".equals(playerType)
                || "download".equals(playerType)
        ) {
            videoTitle = intent.getStringExtra("video_name");
            videoUrl   = intent.getStringExtra("video_url");
        }

        progressBar             = findViewById(R.id.exo_pb_player);
        skipNextView            = findViewById(R.id.exo_skip_next);

        // Starts hidden in every mode. For episodes it is shown again only through
        // setPlayerLocked(false) while controlsShown is true.
        skipNextView.setVisibility(View.GONE);

        // Converts minutes to milliseconds, for example 3 minutes gives 3 * 60 * 1000 = 180000 ms.
        // The long literal makes the final product long.
        timeoutMillis = AdsConfig.timerMinutes * 60 * 1000L;
        // Installs the shared store only when it is not already the process default, so reopening
        // this screen does not replace it again.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Receives transfer events from the playback data sources so it can estimate bandwidth.
        // Manifest loads are built without it (see createDataSourceFactory(false)).
        bandwidthMeter = new DefaultBandwidthMeter.Builder(getApplicationContext()).build();

        // CTR mode needs no padding, so decrypted output has the same length as the stored file. A
        // failure while creating or initialising the cipher is only logged.
        if ("download".equals(playerType)) {
            if(cipher == null) {
                secretKey = new SecretKeySpec(aesKey, "AES");
                try {
                    cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(aesIv));
                } catch (Exception e) {
                    Log.e("ExoPlayerActivity", "Error onCreate mCipher: ", e);
                }
            }
            mediaDataSourceFactory = new EncryptedDataSourceFactory(cipher, secretKey, new IvParameterSpec(aesIv), bandwidthMeter, 17);
        }else {
            // Passing true attaches the bandwidth meter to every transfer made through this
            // factory.
            mediaDataSourceFactory = createDataSourceFactory(true);
        }

        DefaultExtractorsFactory extractorsFactory = com.bumptech.glide.AppHelpers.extractorsFactory();
        // Hardware decoding is used unless the "hardware_decoding" setting was turned off, since
        // the default is true.
        DefaultRenderersFactory renderersFactory = com.bumptech.glide.AppHelpers.renderersFactory(this, settingsHelper.prefs.getBoolean("hardware_decoding", true));
        DefaultTrackSelector trackSelector = com.bumptech.glide.AppHelpers.trackSelector(this);
        // Default source factory for the player. preparePlayback still builds each MediaSource
        // explicitly and hands it to setMediaSource.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(mediaDataSourceFactory, extractorsFactory);
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // Makes the buffer duration targets win over the byte-size target when deciding whether to
        // keep loading.
        loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true);
        DefaultLoadControl loadControl = loadControlBuilder.build();
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setLoadControl(loadControl);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        player = playerBuilder.build();

        // The second argument lets the player manage audio focus itself, pausing or ducking when
        // another app takes focus.
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build(), true);
        // Pausing when headphones are unplugged is left off on TV boxes.
        player.setHandleAudioBecomingNoisy(!isTvBox);

        // Releases any earlier session before building. If building throws, playback continues and
        // mediaSession keeps its previous value, which is null on a fresh activity.
        if (mediaSession != null) mediaSession.release();
        try {
            mediaSession = new MediaSession.Builder(this, player).build();
        } catch (Exception e) {
            // Playback continues without a media session
        }

        playerView = findViewById(R.id.nSoftsPlayerView);
        playerView.setPlayer(player);
        // Both buttons are shown unless the matching setting is false. Fast-forward and rewind are
        // always shown, while next and previous are always hidden.
        playerView.setShowVrButton(           settingsHelper.prefs.getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(     settingsHelper.prefs.getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        // Touching the video does not hide the controller, and the controller appears on its own
        // when playback state changes.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new PlayerCallback(this));

        if (playerView != null) {
            // Replace the controller's track name provider through its private field
            try {
                PlayerControlView controlView = playerView.findViewById(R.id.exo_controller);
                CustomTrackNameProvider trackNameProvider = new CustomTrackNameProvider(getResources());
                // The lookup depends on the library's private field name. If that name is absent,
                // NoSuchFieldException is logged and the controller keeps its own track names.
                Field declaredField = PlayerControlView.class.getDeclaredField("trackNameProvider");
                declaredField.setAccessible(true);
                declaredField.set(controlView, trackNameProvider);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("PlayerUtils", "Failed to set custom track name provider", e);
            } catch (Exception e) {
                Log.e("PlayerUtils", "Unexpected error setting track name provider", e);
            }
        }

        // Called after the view is attached to the player and before the event listener is added.
        com.bumptech.glide.AppHelpers.setErrorMessages(this, playerView);

        // The same listener instance is removed in onDestroy before the player is released.
        playerListener = new PlayerEventListener(this, 0);
        player.addListener(playerListener);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it registers. It is unregistered in onDestroy.
        ImageView batteryView = findViewById(R.id.exo_battery_info);
        if(!isTvBox) {
            batteryReceiver = new BatteryLevelReceiver(batteryView, 0);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, filter);
        }else {
            // INVISIBLE rather than GONE, so the surrounding toolbar keeps its layout spacing on
            // TV boxes.
            batteryView.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.exo_resize).setOnClickListener(new PlayerClickListener(this, 4));

        findViewById(R.id.exo_media_info).setOnClickListener(new PlayerClickListener(this, 5));

        findViewById(R.id.back_player).setOnClickListener(new PlayerClickListener(this, 6));

        // Touch-only controls are removed on TV boxes, where there is no close button.
        ImageView btnClose = findViewById(R.id.exo_controller_close);
        if(!isTvBox) {
            btnClose.setOnClickListener(new PlayerClickListener(this, 7));
        }else {
            if (btnClose.getVisibility() != View.GONE) {
                btnClose.setVisibility(View.GONE);
            }
        }

        // Only episode playback gets the episodes list button and a click handler on the skip-next
        // view.
        if ("episodes".equals(playerType)) {
            skipNextView.setVisibility(View.GONE);
            skipNextView.setOnClickListener(new PlayerClickListener(this, 8));
            findViewById(R.id.exo_episodes).setVisibility(View.VISIBLE);
            findViewById(R.id.exo_episodes).setOnClickListener(new PlayerClickListener(this, 9));
        }

        // The button appears only when isPipSupported is true, meaning Android 8.0 or later and a
        // device with the picture-in-picture feature.
        ImageView btnPip = findViewById(R.id.exo_pip);
        if (isPipSupported()) {
            btnPip.setVisibility(View.VISIBLE);
            btnPip.setOnClickListener(new PlayerClickListener(this, 10));
        } else {
            btnPip.setVisibility(View.GONE);
        }

        // ── Lock Button ──────────────────────────────────────────────────────────
        toolbar = findViewById(R.id.player_toolbar);
        lockOverlay = findViewById(R.id.player_lock_overlay);
        lockOverlayContent = findViewById(R.id.player_lock_overlay_content);
        lockButton = findViewById(R.id.exo_lock);
        unlockButton = findViewById(R.id.btn_unlock_player);

        // TV boxes get no lock feature, so both the lock button and its overlay are removed.
        if (isTvBox) {
            if (lockButton != null) {
                lockButton.setVisibility(View.GONE);
            }
            if (lockOverlay != null) {
                lockOverlay.setVisibility(View.GONE);
            }
        } else {
            if (lockOverlay != null) {
                lockOverlay.setOnClickListener(new PlayerClickListener(this, 1));
            }
            if (lockButton != null) {
                lockButton.setOnClickListener(new PlayerClickListener(this, 2));
            }
            if (unlockButton != null) {
                unlockButton.setOnClickListener(new PlayerClickListener(this, 3));
            }
            // Applies the unlocked state at start: the controller is enabled and shown, the
            // overlay is gone, and the toolbar follows controlsShown, which is still false.
            setPlayerLocked(false);
        }

        // onCreate runs on the UI thread, so runOnUiThread runs this at once instead of queueing
        // it.
        runOnUiThread(new ControlsRunnable(this, 0));

        MediaRouteButton mediaRouteButton = findViewById(R.id.media_route_button);
        // Casting is not offered on TV boxes or for local and downloaded files. Every other kind
        // tries to set up the shared cast context.
        if (isTvBox || "local".equals(playerType) || "download".equals(playerType)) {
            mediaRouteButton.setVisibility(View.GONE);
        }else {
            try {
                // getSharedInstance can throw, for example when Google Play services cannot
                // provide casting. The catch then clears both fields, so onResume and onPause skip
                // listener registration.
                castContext = CastContext.getSharedInstance(this);
                if (castContext != null) {
                    sessionManager = castContext.getSessionManager();
                    CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
                    mediaRouteButton.setVisibility(View.VISIBLE);
                } else {
                    mediaRouteButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                castContext = null;
                sessionManager = null;
                mediaRouteButton.setVisibility(View.GONE);
            }
        }

        // Back presses from the dispatcher go to this callback. Hardware Back key-down events are
        // also handled in onKeyDown.
        BackPressHandler onBackPressedCallback = new BackPressHandler(this, 4);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        if (isTvBox) {
            findViewById(R.id.back_player).setVisibility(View.GONE);
            j.q_2.n();
        }
    }

    /**
     * When already at maximum and asked to go up, it hands off to the boost path. Otherwise it
     * steps the system volume. Example: at maximum 15 of 15, the first key-down (repeat count 0)
     * with an enhancer present allows boosting, but held-key repeats pass canBoost=false.
     */
    public final void adjustVolume(boolean volumeUp, boolean isKeyDown) {
        if (audioManager == null) return;
        if (playerView != null) {
            // Cancels the pending indicator hide so the indicator stays up while the volume is
            // being changed. It is re-posted at the end.
            playerView.removeCallbacks(playerView.hideIndicatorRunnable);
        }
        int currentVolume = VolumeHelper.getVolume(this, false, audioManager);

        int maxVolume = VolumeHelper.getVolume(this, true, audioManager);
        boolean canBoost = isKeyDown && loudnessEnhancer != null;

        if (currentVolume == maxVolume && volumeUp) {
            VolumeHelper.boostVolume(playerView,loudnessEnhancer, volumeUp, canBoost, maxVolume);
        } else {
            VolumeHelper.setVolume(this, audioManager, playerView, volumeUp, currentVolume);
        }
        // Read after the change, so the icon shows the volume this step left.
        boolean shouldHighlight = VolumeHelper.getVolume(this, false, audioManager) != 0;

        if (playerView != null) {
            playerView.setIconVolume(shouldHighlight);
            playerView.setHighlight(false);
            // Hides the indicator 800 ms after the last change, because each call cancels and
            // reposts the runnable.
            playerView.postDelayed(playerView.hideIndicatorRunnable, 800);
        }
    }

    /**
     * With playback=true the bandwidth meter listens to transfers. With false there is no
     * listener, which is used for DASH and SmoothStreaming manifest loads so they do not count
     * toward the estimate. DefaultDataSource wraps the HTTP factory so file, content and asset
     * URIs also work.
     */
    public final DefaultDataSource.Factory createDataSourceFactory(boolean playback) {

        DefaultBandwidthMeter transferListener = playback ? bandwidthMeter : null;

        // The shared store stays the default, so cookies the server set are kept.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        // Set again on every call, so HTTP cookies always go through the shared store even if
        // another component changed the default.
        CookieHandler.setDefault(cookieManager);

        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        // An empty user agent setting falls back to the value x1.h0_2.I returns for this context
        // and "ExoPlayerDemo".
        httpFactory.setUserAgent(settingsHelper.getAgentName().isEmpty() ? x1.h0_2.I(this, "ExoPlayerDemo") : settingsHelper.getAgentName());
        // Lets redirects switch between http and https, and keeps a POST as a POST when the server
        // answers 302.
        httpFactory.setTransferListener(transferListener).setAllowCrossProtocolRedirects(true).setKeepPostFor302Redirects(true);
        return new DefaultDataSource.Factory(this, httpFactory);
    }

    /**
     * Sends the current title to a connected cast device with autoplay. Movie and episode URLs are
     * rebuilt from the server base URL, stored account name and password, item id and container.
     * Other kinds send videoUrl unchanged.
     */
    public final void loadCastMedia() {

        if (castSession == null || !castSession.isConnected()) {
            Toast.makeText(this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        String mediaUrl = videoUrl;

        if ("movie".equals(playerType)) {
            mediaUrl = PlayerAPI.getMovieURL(
                    settingsHelper.buildUrl(""),
                    settingsHelper.getUsername(), settingsHelper.getPassword(),
                    movieId, movieContainer
            );
        } else if ("episodes".equals(playerType)) {

            // Reads the episode at the current AdsConfig.episodePosition. The episode's title also
            // replaces videoTitle so the cast metadata matches.
            String episodeId = ((EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition)).id;
            String ext       = ((EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition)).containerExtension;

            mediaUrl = PlayerAPI.getEpisodeURL(
                    settingsHelper.buildUrl(""),
                    settingsHelper.getUsername(), settingsHelper.getPassword(),
                    episodeId, ext
            );

            videoTitle = ((EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition)).title;
        }

        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, getString(R.string.app_name));

        MediaInfo mediaInfo = new MediaInfo.Builder(mediaUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(FormatUtils.getMimeType(mediaUrl))
                .setMetadata(metadata)
                .build();

        MediaLoadOptions loadOptions = new MediaLoadOptions.Builder()
                .setAutoplay(true)
                .build();

        // Checked only after the media info is built. A session that is connected but has no
        // remote client gets the same message as a disconnected one.
        if (castSession.getRemoteMediaClient() == null) {
            Toast.makeText(this, "Cast device not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        castSession.getRemoteMediaClient().load(mediaInfo, loadOptions);
    }


    /**
     * Closes one overlay per call, with the episode list first. If both flags are set, the first
     * Back closes the list and a second one closes the info panel.
     */
    public final void closeOverlays() {
        if (dialogShown)      { setEpisodesDialog(false); return; }
        if (infoPanelShown)   { setInfoPanel(false); return; }
    }

    /**
     * Steps run in order: support check, app-ops permission check, player check, unlock, then
     * entering PiP. A denied permission opens this package's picture-in-picture settings page when
     * one resolves, and does not enter PiP.
     */
    public final void enterPip() {
        if (!isPipSupported()) {
            Toasty.makeText(this, true,"PiP not supported or Player not ready",0);
            return;
        }

        boolean pipPermissionGranted = false;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // On Android 10 and later the check goes through y_2.a. Older versions query the
            // picture-in-picture app-op directly with checkOpNoThrow, which returns a mode instead
            // of throwing.
            pipPermissionGranted = (sdkInt >= Build.VERSION_CODES.Q
                    ? y_2.a(appOpsManager, android.os.Process.myUid(), getPackageName())
                    : appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), getPackageName()))
                    == AppOpsManager.MODE_ALLOWED;
        }

        if (!pipPermissionGranted) {
            Intent settingsIntent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.fromParts("package", getPackageName(), null));
            if (settingsIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(settingsIntent);
            }
            return;
        }

        if (player == null || playerView == null) {
            Toasty.makeText(this, true, "Player not ready", 0);
            return;
        }

        // The lock hides the controller and adds an overlay, so it is cleared before the window
        // shrinks.
        if (playerLocked) setPlayerLocked(false);
        // Does nothing when already in picture-in-picture.
        if (sdkInt >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {

            playerView.setControllerAutoShow(false);
            playerView.hideController();

            Format videoFormat = player.getVideoFormat();
            if (videoFormat != null) {
                int videoHeight = videoFormat.height;
                int videoWidth = videoFormat.width;

                View surfaceView = playerView.getVideoSurfaceView();
                if (surfaceView instanceof SurfaceView) {
                    SurfaceView sv = (SurfaceView) surfaceView;
                    if (videoWidth > 0 && videoHeight > 0) {
                        // Fixes the surface buffer at the video's own size when both dimensions
                        // are known, so the frame is not resized to the small window's layout
                        // size.
                        sv.getHolder().setFixedSize(videoWidth, videoHeight);
                    }
                }
            }

            // Android accepts picture-in-picture aspect ratios only between 1:2.39 and 2.39:1 and
            // throws outside that range. Example: a 2.76:1 ratio is clamped to 239/100, and 1:3
            // (0.33) is raised to 100/239 (about 0.418). A ratio of 16:9 (1.78) passes through
            // unchanged.
            Rational defaultAspectRatio = new Rational(239, 100);
            Rational inverseAspectRatio = new Rational(100, 239);
            Rational currentAspectRatioRational = RandomHolder.getAspectRatio(videoFormat);

            if (currentAspectRatioRational.floatValue() > defaultAspectRatio.floatValue()) {
                currentAspectRatioRational = defaultAspectRatio;
            } else if (currentAspectRatioRational.floatValue() < inverseAspectRatio.floatValue()) {
                currentAspectRatioRational = inverseAspectRatio;
            }

            enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().setAspectRatio(currentAspectRatioRational).build());
        }
    }

    /**
     * Returns 0 while the duration is unknown, because C.TIME_UNSET is negative. Multiplying
     * before dividing keeps precision: 59,999 ms of 120,000 ms gives 5,999,900 / 120,000 = 49.
     */
    public final int getProgressPercent() {
        if (player == null || player.getDuration() <= 0) return 0;
        return (int) ((player.getCurrentPosition() * 100L) / player.getDuration());
    }

    public final void togglePlayPause() {
        if(player.getPlayWhenReady()){
            player.setPlayWhenReady(false);
        }else {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Clamps the target to [0, duration]. Example: at 5,000 ms, a -10,000 offset gives 0. At
     * 55,000 ms of 60,000, a +10,000 offset gives 60,000. Exceptions are swallowed, so a failed
     * seek just leaves playback where it was.
     */
    public final void seekBy(long offsetMs) {
        try {
            if (player == null) return;
            long current = player.getCurrentPosition();
            long duration = player.getDuration();
            // Duration is unknown
            if (duration == C.TIME_UNSET) return;
            long newPosition = Math.max(0, Math.min(current + offsetMs, duration));
            player.seekTo(newPosition);
        } catch (Exception e) {
            // ignored
        }
    }

    // ── Lock helpers ─────────────────────────────────────────────────────────

    public final void hideLockOverlay() {
        // Hides only the inner content. The overlay's own visibility is untouched, so while locked
        // it stays VISIBLE to catch touches. Alpha and scale are reset so the next
        // showUnlockButton starts from a known state.
        if (lockOverlay == null || lockOverlayContent == null) {
            return;
        }
        lockOverlay.removeCallbacks(hideLockRunnable);
        lockOverlayContent.animate().cancel();
        lockOverlayContent.setScaleX(1f);
        lockOverlayContent.setScaleY(1f);
        lockOverlayContent.setAlpha(0f);
        lockOverlayContent.setVisibility(View.INVISIBLE);
        if (unlockButton != null) {
            unlockButton.clearFocus();
        }
    }

    /**
     * Requires Android 8.0 or later and the device's picture-in-picture feature. enterPip,
     * onUserLeaveHint and the button setup in onCreate all rely on it.
     */
    public final boolean isPipSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * Advances only when a later episode exists. Example: with 10 episodes, position 8 moves to 9
     * and reloads, while at 9 the skip view is hidden instead.
     */
    public final void playNextEpisode() {
        if ("episodes".equals(playerType) && AdsConfig.episodePosition < AdsConfig.episodeList.size() - 1) {
            AdsConfig.episodePosition++;
            preparePlayback();
        } else {
            skipNextView.setVisibility(View.GONE);
        }
    }

    /**
     * Tells system equalizer apps that this audio session opened or closed. The player must be
     * non-null, because the session id is read from it.
     */
    public final void sendAudioSessionBroadcast(boolean open) {
        Intent intent = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
            // ignored
        }
    }

    public final void setPlaybackEnabled(boolean enabled) {
        try {
            if (player == null)
                return;
            player.setPlayWhenReady(enabled);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * A session id of 0 or below means no audio session yet, so nothing is created. Any earlier
     * enhancer is released first, so one enhancer is held at most, and each call also announces
     * the session as open.
     */
    public final void setLoudnessGain(int sessionId) {
        try {
            if (sessionId <= 0) {
                return;
            }

            if (loudnessEnhancer != null) loudnessEnhancer.release();
            loudnessEnhancer = new LoudnessEnhancer(sessionId);
            sendAudioSessionBroadcast(true);

        } catch (Exception e) {
            // Leaves the field null after a failure, which turns off volume boosting in
            // adjustVolume.
            loudnessEnhancer = null;
        }
    }

    /**
     * Rebuilds the media source for the current kind and starts it. It stops early, with a
     * message, when there is no network (except local and download), when the episode list is
     * empty or the position is out of range, or when the needed id or URL is empty.
     */
    public final void preparePlayback() {

        if(player == null){
            return;
        }

        if (TextUtils.isEmpty(playerType)) {
            playerType = "single";
        }

        if(!"local".equals(playerType) && !"download".equals(playerType)) {
            if (!NetworkUtils.isConnected(this)) {
                Toasty.makeText(this, true, getString(R.string.err_internet_not_connected), 0);
                return;
            }
        }

        if("episodes".equals(playerType)){
            if (AdsConfig.episodeList.isEmpty()) {
                Toasty.makeText(this, true, getString(R.string.err_no_data_found), 0);
                return;
            }
        }

        if("episodes".equals(playerType)){
            if(AdsConfig.episodePosition < 0 || AdsConfig.episodePosition >= AdsConfig.episodeList.size()) {
                Toasty.makeText(this, true, getString(R.string.err_no_data_found), 0);
                return;
            }
        }

        TextView title = findViewById(R.id.player_title);
        Uri uri = null;
        long seek = 0;

        // Kinds outside movie, episodes, download, single and local only get their title set. uri
        // stays null, so the method returns before touching the player.
        switch (playerType) {
            default:
                title.setText(videoTitle);
                break;
            case "movie":
                if(TextUtils.isEmpty(movieId)){
                    Toast.makeText(this, "Missing movie data", Toast.LENGTH_SHORT).show();
                    return;
                }
                uri = Uri.parse(PlayerAPI.getMovieURL(
                        settingsHelper.buildUrl(""),
                        settingsHelper.getUsername(),
                        settingsHelper.getPassword(),
                        movieId,
                        movieContainer));
                // Saved positions are looked up by id and title, under "movie_seek" for movies and
                // "epi_seek" for episodes. Other kinds keep seek at 0 and start from the
                // beginning.
                seek = historyHelper.getSeek("movie_seek", movieId, videoTitle);
                title.setText(videoTitle);
                break;
            case "episodes":
                String episodeId = ((EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition)).id;
                String container = ((EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition)).containerExtension;
                if (TextUtils.isEmpty(episodeId)) {
                    Toast.makeText(this, "Missing episode data", Toast.LENGTH_SHORT).show();
                    return;
                }
                uri = Uri.parse(PlayerAPI.getEpisodeURL(
                        settingsHelper.buildUrl(""),
                        settingsHelper.getUsername(),
                        settingsHelper.getPassword(),
                        episodeId, container));
                EpisodeInfo episode = (EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition);
                seek = historyHelper.getSeek("epi_seek", episode.id, episode.title);
                videoTitle = episode.title;
                title.setText(videoTitle);
                break;
            case "download":
            case "single":
            case "local":
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(this, "Missing video url", Toast.LENGTH_SHORT).show();
                    return;
                }
                uri = Uri.parse(videoUrl);
                title.setText(videoTitle);
                break;
        }

        if (uri == null) {
            return;
        }

        // The URI's content type from x1.h0_2.K picks the source below. Downloads skip this choice
        // and always use a progressive source over the decrypting data source.
        int type = x1.h0_2.K(uri);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaSource mediaSource;

        if ("download".equals(playerType)) {
            mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
        } else {
            switch (type) {
                case C.CONTENT_TYPE_DASH:
                    // DASH and SmoothStreaming fetch media chunks through the metered playback
                    // factory and their manifests through an unmetered one.
                    mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory), createDataSourceFactory(false)).createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_SS: // SmoothStreaming
                    mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), createDataSourceFactory(false)).createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_HLS:
                    mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_RTSP:
                    // RTSP uses its own transport and ignores the HTTP data source factory.
                    mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_OTHER:
                    mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, com.bumptech.glide.AppHelpers.extractorsFactory()).createMediaSource(mediaItem);
                    break;
                default:
                    mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
                    break;
            }
        }

        // Order matters: the source is set, the enhancer is bound to the player's audio session,
        // the saved position is applied, playback is requested and only then is it prepared, so
        // loading starts at the saved position.
        player.setMediaSource(mediaSource);

        setLoudnessGain(player.getAudioSessionId());

        player.seekTo(seek);
        player.setPlayWhenReady(true);
        player.prepare();

        try {
            if (historyHelper != null
                    && "movie".equals(playerType)
            ) {
                // Adds the movie to the recent list, capped by the "movie_limit" setting (20 by
                // default). Failures here never stop playback.
                historyHelper.addToRecent("recent_movie", new MovieItem(videoTitle, movieId, moviePoster, movieRating,"", ""), settingsHelper.prefs.getInt("movie_limit", 20));
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Locking shows the touch-catching overlay, disables the controller and hides the toolbar and
     * skip view, then shows the unlock button for 3 seconds. Unlocking reverses this, with toolbar
     * and skip view following controlsShown.
     */
    public final void setPlayerLocked(boolean lock) {
        playerLocked = lock;

        if (lockButton != null) {
            lockButton.setImageResource(lock ? R.drawable.ic_lock : R.drawable.ic_unlock);
            // The description names the action a tap will perform: "unlock" while locked, "lock
            // player" while unlocked.
            lockButton.setContentDescription(getString(lock ? R.string.unlock : R.string.lock_player));
        }

        if (lockOverlay != null) {
            if(lock) {
                lockOverlay.setVisibility(View.VISIBLE);
            }else {
                lockOverlay.setVisibility(View.GONE);
                lockOverlay.removeCallbacks(hideLockRunnable);
            }
        }

        if (playerView != null) {
            playerView.setUseController(!lock);
            playerView.setControllerAutoShow(!lock);
            if (lock) {
                playerView.hideController();
            } else {
                playerView.showController();
            }
        }

        if (lock) {
            if (toolbar != null) toolbar.setVisibility(View.GONE);
            if (skipNextView != null) skipNextView.setVisibility(View.GONE);
            showUnlockButton();
        } else {
            if (toolbar != null) toolbar.setVisibility(controlsShown ? View.VISIBLE : View.GONE);
            if ("episodes".equals(playerType))
                if (skipNextView != null) skipNextView.setVisibility(controlsShown ? View.VISIBLE : View.GONE);
            hideLockOverlay();
        }
    }

    /**
     * Each call restarts the 3000 ms hide timer, so repeated taps on the locked overlay keep the
     * unlock button visible. Focus goes to the button so a D-pad can reach it.
     */
    public final void showUnlockButton() {
        if (lockOverlay != null && lockOverlayContent != null) {
            lockOverlayContent.animate().cancel();
            lockOverlayContent.setAlpha(1f);
            lockOverlayContent.setScaleX(1f);
            lockOverlayContent.setScaleY(1f);
            lockOverlayContent.setVisibility(View.VISIBLE);
            if (unlockButton != null) {
                unlockButton.requestFocus();
            }
            lockOverlay.removeCallbacks(hideLockRunnable);
            lockOverlay.postDelayed(hideLockRunnable, 3000);
        }
    }

    /**
     * Opening disables the controller and pads the video 100 pixels on every side to make room for
     * the list. It builds a new adapter over AdsConfig.episodeList, preselected and scrolled to
     * the current episode. Closing restores the controller and zero padding.
     */
    public final void setEpisodesDialog(boolean isShowing) {

        PlayerView playerView = this.playerView;

        if (isShowing) {

            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100,100,100,100);
            dialogShown = true;
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerClickListener(this, 0));
            RecyclerView rv = findViewById(R.id.rv_dialog);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rv.setItemAnimator(new e5.m_2());
            SelectableListAdapter episodesAdapter = new SelectableListAdapter(this, AdsConfig.episodeList, new PlayerCallback(this));
            rv.setAdapter(episodesAdapter);
            rv.scrollToPosition(AdsConfig.episodePosition);
            // Set after the adapter is created and followed by notifyDataSetChanged, so the
            // current episode is drawn as selected.
            episodesAdapter.selectedPosition = AdsConfig.episodePosition;
            episodesAdapter.notifyDataSetChanged();
            rv.setVisibility(View.VISIBLE);
            if(isTvBox) rv.requestFocus();
        } else {

            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0,0,0,0);
            dialogShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.rv_dialog).setVisibility(View.GONE);
        }
    }

    /**
     * The panel opens only while the player is actually playing and knows a video format. A paused
     * player or audio-only media gets a "please wait" message instead.
     */
    public final void setInfoPanel(boolean isShowing) {

        if (isShowing) {
            if (player == null) return;
            boolean isReady = player.isPlaying();
            boolean hasVideo = player.getVideoFormat() != null;

            if (!isReady || !hasVideo) {
                Toasty.makeText(this, true, getString(R.string.please_wait_a_minute), 0);
                return;
            }

            playerView.setUseController(false);
            playerView.setControllerAutoShow(false);
            playerView.hideController();
            playerView.setPadding(100,100,100,100);
            infoPanelShown = true;
            findViewById(R.id.ll_media).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_close).setOnClickListener(new PlayerClickListener(this, 11));
            findViewById(R.id.back_player_info).setOnClickListener(new PlayerClickListener(this, 12));
            if(isTvBox) findViewById(R.id.back_player_info).requestFocus();

            // Texts are filled once when the panel opens and are not refreshed while it stays
            // open.
            String videoInfo = RandomHolder.getVideoInfo(player, false);
            ((TextView) findViewById(R.id.text_info_video)).setText(videoInfo);
            String audioInfo = RandomHolder.getAudioInfo(player);
            ((TextView) findViewById(R.id.text_info_audio)).setText(audioInfo);

        } else {
            playerView.setUseController(true);
            playerView.setControllerAutoShow(true);
            playerView.showController();
            playerView.setPadding(0,0,0,0);
            infoPanelShown = false;
            findViewById(R.id.vw_close).setVisibility(View.GONE);
            findViewById(R.id.ll_media).setVisibility(View.GONE);
        }
    }

    /**
     * While locked, every key is consumed. Back unlocks, and the volume keys still change volume,
     * with boosting only on the first press of a held key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (player == null) return super.onKeyDown(keyCode, event);

        if (playerLocked) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setPlayerLocked(false);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                adjustVolume(true, event.getRepeatCount() == 0);
            else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                adjustVolume(false, event.getRepeatCount() == 0);
            return true;
        }

        // KEYCODE_UNKNOWN goes straight to default handling without reaching the switch.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN)
            return super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (playerLocked) {
                    setPlayerLocked(false);
                    return true;
                }
                if (infoPanelShown || dialogShown) {
                    closeOverlays();
                    return true;
                }
                // On phones Back always closes the screen once no overlay is open. On TV boxes,
                // Back closes the screen when paused. While playing, the first Back hides a
                // visible controller and the next one closes the screen.
                if (!DeviceUtils.isTvBox(this)) {
                    finish();
                    return true;
                }
                if(!(player != null) || !(player.getPlayWhenReady())){
                    finish();
                }else if (controlsShown) {
                    playerView.hideController();
                    controlsShown = false;
                } else {
                    finish();
                }
                return true;

            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                togglePlayPause();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.setPlayWhenReady(true);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.setPlayWhenReady(false);
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_START:
                // While seekBlocked is true these keys go to default handling, which lets focused
                // views receive them.
                if(!seekBlocked) {
                    togglePlayPause();
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R2:
                if(!seekBlocked) {
                    // Each press or repeat moves 10 seconds, clamped by seekBy.
                    seekBy(10000);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L2:
                if(!seekBlocked) {
                    seekBy(-10000);
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(true, event.getRepeatCount() == 0);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(false, event.getRepeatCount() == 0);
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (playerView == null) return super.onKeyUp(keyCode, event);

        // Re-arms the 800 ms indicator hide when the Back or volume-down key is released.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) playerView.postDelayed(playerView.hideIndicatorRunnable, 800);

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Leaving the app with Home while playback is requested goes straight into
        // picture-in-picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPipSupported()) {
            if (player != null && player.getPlayWhenReady()) {
                enterPip();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes playback whenever the screen returns to the foreground.
        setPlaybackEnabled(true);
        // The panel's idle timer counts on from what was left (timeoutMillis) while the player shows.
        if (AdsConfig.timerMinutes > 0) {
            // A fresh timer is built from timeoutMillis, because a cancelled CountDownTimer cannot
            // be restarted.
            idleTimer = new PlayerCountdownTimer(this, timeoutMillis, 0).start();
        }

        if (castContext != null && sessionManager != null) {
            // Paired with the removal in onPause, so the listener is registered only while the
            // screen is in the foreground.
            sessionManager.addSessionManagerListener(castListener, CastSession.class);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pauses once the screen is no longer visible, including when a picture-in-picture window
        // is closed.
        setPlaybackEnabled(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        setPlaybackEnabled(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (idleTimer != null) idleTimer.cancel();

        if (castContext != null && sessionManager != null) {
            sessionManager.removeSessionManagerListener(castListener, CastSession.class);
        }

        // In PiP the video plays on in the small window (onStop pauses it); otherwise pause
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isInPictureInPictureMode()){
                setPlaybackEnabled(false);
            }
        } else {
            setPlaybackEnabled(false);
        }

    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, @NonNull Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Kept in a field so other code can tell whether the window is in picture-in-picture.
        inPipMode = isInPictureInPictureMode;

        if (playerView == null) return;

        // The small window has no usable controller, so it is disabled there and restored when
        // full screen returns.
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

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (idleTimer != null) idleTimer.cancel();

        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        try {
            // The position is saved before the player is released, because getCurrentPosition
            // needs a live player. Both values are stored as strings under the same keys
            // preparePlayback reads. Any failure, such as a changed episode list, is ignored.
            if (player != null && historyHelper != null) {
                if("movie".equals(playerType)){
                    historyHelper.updateSeek("movie_seek", String.valueOf(player.getCurrentPosition()), String.valueOf(getProgressPercent()), movieId, videoTitle);
                }else if("episodes".equals(playerType)){
                    EpisodeInfo episode = (EpisodeInfo) AdsConfig.episodeList.get(AdsConfig.episodePosition);
                    historyHelper.updateSeek("epi_seek", String.valueOf(player.getCurrentPosition()), String.valueOf(getProgressPercent()), episode.id, episode.title);
                }
            }
        } catch (Exception e) {
            // ignored
        }

        if (player != null) {
            // The close broadcast needs the player's audio session id, so it is sent before
            // release. The listener is removed first so no callbacks arrive during teardown.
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
     * Built when the activity is constructed, added to the session manager in onResume and removed
     * in onPause.
     */
    public final ComponentHolder castListener = new ComponentHolder(this, 21);
}
