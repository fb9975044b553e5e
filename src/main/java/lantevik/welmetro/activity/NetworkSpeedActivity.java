/*
 * Shows a speed test whose gauge, two speed lines and status are changed only through updateGauge,
 * showSpeeds and setTestState. onCreate binds the views, wires the start button and resets
 * everything to zero in state 0. setTestState alone decides whether the button is enabled, whether
 * the spinner shows and which status and button text appear, so a report should change the state
 * through it rather than by touching those views.
 */
package lantevik.welmetro.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import java.text.DecimalFormat;

import app.callbacks.ActivityActionRunnable;
import app.callbacks.InsetsPaddingListener;
import navigation.MainNavigator;
import tasks.SpeedTestTask;
import ui.ActivityHelper;
import version.ComponentHolder;

import store.cood.istar.R;

/**
 * The internet speed test: the button starts SpeedTestTask (ActivityActionRunnable 2), whose
 * reports (ComponentHolder.updateSpeed, SpeedProgressTask) move the gauge, in Mbps up to 100, and
 * the download and upload figures. Test states: 0 ready, 3 running, 4 done, 5 no connection.
 */
public class NetworkSpeedActivity extends BaseActivity {

    /**
     * Two fixed decimals: 3 becomes "3.00" and 12.456 becomes "12.46".
     */
    public static final DecimalFormat SPEED_FORMAT = new DecimalFormat("0.00");

    public ProgressBar gauge;
    public TextView gaugeText, downloadText, uploadText, statusView, actionText;
    public View progressView, actionButton;
    /** The last upload rate reported, in Mbps. */
    public double uploadSpeed;
    /**
     * The state last passed to setTestState; nothing else in this class assigns it.
     */
    public int testState;
    public SpeedTestTask speedTest;
    public ComponentHolder speedListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(7));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        gauge = findViewById(R.id.pb_speed_gauge);
        gaugeText = findViewById(R.id.tv_speed_value);
        downloadText = findViewById(R.id.tv_speed_download);
        uploadText = findViewById(R.id.tv_speed_upload);
        progressView = findViewById(R.id.pb_speed);
        statusView = findViewById(R.id.tv_speed_status);
        actionButton = findViewById(R.id.ll_btn_speed);
        actionText = findViewById(R.id.tv_btn_speed);
        speedListener = new ComponentHolder(this, 25);
        actionButton.setOnClickListener(v -> new ActivityActionRunnable(this, 2).run());
        // Zero gauge, zero speeds and state 0 start the screen blank: status hidden, spinner gone,
        // button enabled and labelled start.
        updateGauge(0f, false);
        showSpeeds(0, 0);
        setTestState(0);
        // Focus starts on the button, so a remote's centre key can begin the test straight away.
        actionButton.requestFocus();
    }

    /** A speed in Mbps as shown, e.g. "12.50 Mbps". */
    public static String formatSpeed(double mbps) {
        return SPEED_FORMAT.format(mbps) + " Mbps";
    }

    public void updateGauge(float mbps, boolean animate) {
        // Rounds, then caps at the gauge's own maximum: with a maximum of 100, 12.5 gives 13 and
        // 150.3 gives 100, while the text below still shows the full "150.30 Mbps".
        int value = Math.min(gauge.getMax(), Math.round(mbps));
        // The animated setProgress overload exists only from API level N; older devices jump
        // straight to the value.
        if (animate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gauge.setProgress(value, true);
        } else {
            gauge.setProgress(value);
        }
        gaugeText.setText(formatSpeed(mbps));
    }

    public void showSpeeds(double download, double upload) {
        downloadText.setText(getString(R.string.speed_download_label, formatSpeed(download)));
        uploadText.setText(getString(R.string.speed_upload_label, formatSpeed(upload)));
    }

    public void setTestState(int state) {
        testState = state;
        // Only state 3 counts as running: the button is disabled so a second test cannot start,
        // and the spinner shows.
        boolean running = state == 3;
        actionButton.setEnabled(!running);
        progressView.setVisibility(running ? View.VISIBLE : View.GONE);
        // State 0 hides the status line and any other state shows it; a state other than 3, 4 or 5
        // keeps whatever text the line already had.
        statusView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        if (state == 3) {
            statusView.setText(R.string.speed_testing);
        } else if (state == 4) {
            statusView.setText(R.string.speed_done);
        } else if (state == 5) {
            statusView.setText(R.string.err_internet_not_connected);
        }
        // Only state 4 offers the test again; every other state, including 5, labels the button as
        // start.
        actionText.setText(state == 4 ? R.string.speed_again : R.string.speed_start);
    }
}
