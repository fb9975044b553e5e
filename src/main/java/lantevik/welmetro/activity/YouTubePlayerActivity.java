/*
 * Titles the screen with label_trailer, wraps the web_view in YouTubeControls and loads the video
 * whose id comes in the "stream_id" extra. The play button's listener receives the same controls
 * and the button itself. On a TV box the on-screen back arrow is hidden.
 */
package lantevik.welmetro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.callbacks.InsetsPaddingListener;
import app.lists.ActionClickListener3;
import app.player.YouTubeControls;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The trailer of a title ("stream_id" extra: its YouTube video id) with a play/pause button
 * (ActionClickListener3); the player loads that video at once. The YouTube player is a stand-in
 * here, so no video plays.
 */
public class YouTubePlayerActivity extends BaseActivity {

    /**
     * Kept as a field so that the click listener built below shares the same controls.
     */
    public YouTubeControls controls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_youtube_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(10));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.label_trailer);
        WebView playerView = findViewById(R.id.web_view);
        controls = new YouTubeControls(new ne.g_2(playerView));
        // The second argument is the start time in seconds, so playback begins at the start of the
        // video.
        controls.youTubePlayer.loadVideo(getIntent().getStringExtra("stream_id"), 0f);
        View playButton = findViewById(R.id.iv_play);
        // The button is passed to its own listener along with the controls.
        playButton.setOnClickListener(new ActionClickListener3(3, controls, playButton));
    }
}
