package lantevik.welmetro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.PlayerAPI;

import app.callbacks.ActivityActionRunnable;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.MultiScreenCallback;
import app.dialogs.DialogHelper;
import app.dispatch2.MultiCallback;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import store.cood.istar.R;
import ui.ActivityHelper;

/**
 * Two live channels playing at once. The arrangement of the two screens is the "screen_data"
 * layout (1 to 5, default 5) that SettingMultiScreenActivity saves; while "is_screen" is on (the
 * default) the layout dialog asks for it on opening (MultiCallback.select). A tap on a screen
 * picks its channel on the filter screen (FilterPlaylistActivity for playlist logins), which
 * answers with the channel's stream_id; only the screen picked last plays its sound.
 */
public class MultipleScreenActivity extends BaseActivity {

    /** Per layout 1 to 5: whether the screens sit side by side, and the first screen's share. */
    private static final boolean[] SIDE_BY_SIDE = {true, false, true, true, false};
    private static final float[] FIRST_WEIGHT = {1f, 1f, 2f, 1f, 2f};

    public SessionPrefs prefs;
    public LinearLayout screens;
    public PlayerView firstView;
    public PlayerView secondView;
    public ExoPlayer firstPlayer;
    public ExoPlayer secondPlayer;
    /** The stream ids playing in each screen, null until one is picked. */
    public String firstScreen;
    public String secondScreen;
    /** The screen (1 or 2) whose channel the filter screen is picking. */
    public int pickingScreen;

    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onChannelPicked);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_multiple_screen;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(0));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        ActivityHelper.keepScreenOn(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));

        prefs = new SessionPrefs((Context) this);
        screens = findViewById(R.id.theme_bg);
        firstView = findViewById(R.id.pv_screen_one);
        secondView = findViewById(R.id.pv_screen_two);
        firstPlayer = new ExoPlayer.Builder(this).build();
        secondPlayer = new ExoPlayer.Builder(this).build();
        firstView.setPlayer(firstPlayer);
        secondView.setPlayer(secondPlayer);
        findViewById(R.id.fl_screen_one).setOnClickListener(v -> pickChannel(1));
        findViewById(R.id.fl_screen_two).setOnClickListener(v -> pickChannel(2));

        selectScreen(prefs.prefs.getInt("screen_data", 5));
        if (prefs.prefs.getBoolean("is_screen", true)) {
            DialogHelper.showScreenDialog(this, new MultiCallback(this, 0));
        }
    }

    /** Arranges the two screens by layout 1 to 5; any other value is taken as 5. */
    public final void selectScreen(int layout) {
        int index = layout >= 1 && layout <= 5 ? layout - 1 : 4;
        boolean sideBySide = SIDE_BY_SIDE[index];
        screens.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int width = sideBySide ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = sideBySide ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
        findViewById(R.id.fl_screen_one).setLayoutParams(new LinearLayout.LayoutParams(width, height, FIRST_WEIGHT[index]));
        findViewById(R.id.fl_screen_two).setLayoutParams(new LinearLayout.LayoutParams(width, height, 1f));
    }

    /** Opens the filter screen to pick the channel of screen 1 or 2. */
    public final void pickChannel(int screen) {
        pickingScreen = screen;
        boolean playlist = prefs.getLoginType().equals("playlist");
        resultLauncher.launch(new Intent(this, playlist ? FilterPlaylistActivity.class : FilterActivity.class));
    }

    /** The filter screen's answer: the picked screen reloads with the channel, after the result. */
    public final void onChannelPicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String streamId = result.getData().getStringExtra("stream_id");
        if (pickingScreen == 1) {
            firstScreen = streamId;
        } else {
            secondScreen = streamId;
        }
        new Handler(Looper.getMainLooper()).post(new ActivityActionRunnable(new MultiScreenCallback(this),
                pickingScreen == 1 ? 0 : 1));
    }

    public final void reloadFirstScreen(String streamId) {
        play(firstPlayer, secondPlayer, streamId);
        findViewById(R.id.tv_screen_one).setVisibility(View.GONE);
    }

    public final void reloadSecondScreen(String streamId) {
        play(secondPlayer, firstPlayer, streamId);
        findViewById(R.id.tv_screen_two).setVisibility(View.GONE);
    }

    /**
     * Plays the channel in player and mutes the other screen. A playlist login's stream id is the
     * stream URL itself; an Xtream login's makes the live URL in the saved live format.
     */
    private void play(ExoPlayer player, ExoPlayer other, String streamId) {
        String url = streamId;
        if (!prefs.getLoginType().equals("playlist")) {
            String extension = prefs.prefs.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
            url = PlayerAPI.getLiveURL(prefs.prefs.getBoolean("is_xui", true), prefs.buildUrl(""),
                    prefs.getUsername(), prefs.getPassword(), streamId, extension);
        }
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        player.setVolume(1f);
        other.setVolume(0f);
    }

    @Override
    public final void onResume() {
        super.onResume();
        firstPlayer.setPlayWhenReady(firstScreen != null);
        secondPlayer.setPlayWhenReady(secondScreen != null);
    }

    @Override
    public final void onPause() {
        firstPlayer.setPlayWhenReady(false);
        secondPlayer.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        firstPlayer.release();
        secondPlayer.release();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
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
