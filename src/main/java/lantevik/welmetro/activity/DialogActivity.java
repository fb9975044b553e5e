/*
 * Shows a launch screen in landscape and either opens one of four full-width blocking dialogs or
 * moves on to the next screen. The choice depends on the "from" string extra in the starting
 * Intent. onCreate sets up the layout, insets, background and version label, then switches on that
 * extra. Each dialog case replaces the single shared dialog held in the static DialogHelper.dialog
 * field, so a dialog left over from an earlier screen is dismissed first. Any other "from" value
 * goes to checkLoginState, which reads saved preferences and either schedules a delayed
 * DialogStreamRunnable or calls MainNavigator.openMain at once.
 */
package lantevik.welmetro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.decoder.mpegh.ScreenCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.theme.ColorUtils;

import app.callbacks.DialogStreamRunnable;

import config.AdsConfig;

import app.dialogs.DialogButtonListener;
import app.dialogs.DialogHelper;
import app.dialogs.DialogRefreshClickListener;
import app.dialogs.ImageResetRunnable;

import app.callbacks.InsetsPaddingListener;

import java.util.Objects;

import navigation.MainNavigator;


import setup.SetupHelper;

import store.cood.istar.R;

import ui.ActivityHelper;

import utils.DialogUtils;

import viewsupport.InsetsSupport;

public class DialogActivity extends BaseActivity {

    /**
     * Supplies the launcher layout resource for this screen.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_launcher;
    }

    // Picks the next screen from the saved login type, first-open and auto-login flags.
    public final void checkLoginState() {

        new ActivityHelper(this);
        // All login decisions read this one private preferences file.
        SharedPreferences sharedPreferences = getSharedPreferences("APPLICATION_ID_sp_lantevik", MODE_PRIVATE);
        sharedPreferences.edit();
        // A "single_stream" login type is the only case that posts DialogStreamRunnable with
        // argument 0; every other delayed path uses 1, and each posted runnable runs after 2000 ms
        // on the main thread.
        if (sharedPreferences.getString("login_type", "none").equals("single_stream")) {
            new Handler(Looper.getMainLooper()).postDelayed(new DialogStreamRunnable(this,0), 2000);
        } else if (sharedPreferences.getString("login_type", "none").equals("one_ui") || sharedPreferences.getString("login_type", "none").equals("stream")) {
            // first_open defaults to true, so on a fresh install with no stored flag this branch
            // runs.
            if (Boolean.TRUE.equals(sharedPreferences.getBoolean("first_open", true))) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogStreamRunnable(this,1), 2000);
            } else if (Boolean.FALSE.equals(sharedPreferences.getBoolean("autologin", false))) {
                new Handler(Looper.getMainLooper()).postDelayed(new DialogStreamRunnable(this,1), 2000);
            } else
                MainNavigator.openMain(this);
        } else {
            // Covers "none" (no saved login type) and any unrecognised type.
            new Handler(Looper.getMainLooper()).postDelayed(new DialogStreamRunnable(this,1), 2000);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The orientation is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        // Pads the root background view from the window insets.
        InsetsSupport.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(22));

        ActivityHelper.applyWindowFlags(this);
        ActivityHelper.applyOrientation(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundRes(this));

        TextView tv_version_name = findViewById(R.id.tv_version);
        tv_version_name.setTextColor(ColorUtils.colorTitleSub(this));
        // The label is the localized "version" string followed by a fixed version number.
        tv_version_name.setText(getString(R.string.version)+" 13.0.16");

        Intent intentDialog = getIntent();
        String intentAction = intentDialog.getStringExtra("from");
        // A missing "from" extra throws NullPointerException here, before the switch, instead of
        // falling through to the default branch.
        Objects.requireNonNull(intentAction);
        // Arrow-form cases do not fall through, so exactly one branch runs per launch.
        switch (intentAction) {
            case "vpn" -> {
                // No dialog is built while the activity is finishing, because a Dialog needs a
                // live activity window.
                if (isFinishing())
                    return;

                // Only one dialog is kept in the shared static field; the old one is dismissed and
                // cleared before it is replaced.
                if (DialogHelper.dialog != null) {
                    DialogHelper.dismissDialog();
                    DialogHelper.dialog = null;
                }
                DialogHelper.dialog = new Dialog(this);
                // The no-title feature must be requested before setContentView, or the window
                // rejects it.
                DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogHelper.dialog.setContentView(R.layout.dialog_app);
                ImageView iconView = DialogHelper.dialog.findViewById(R.id.iv_dialog_icon);
                iconView.setImageResource(R.drawable.ic_error);
                // The icon tilts 10 degrees over 300 ms, then ImageResetRunnable runs with this
                // case's own argument (1 here; the other dialogs pass 0, 2 and 12).
                iconView.animate().rotation(10.0f).setDuration(300).withEndAction(new ImageResetRunnable(iconView, 1));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_title)).setText(this.getString(R.string.sniffing_detected));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_msg)).setText(this.getString(R.string.turn_off_all_sniffers_tools));
                TextView subTitleView = DialogHelper.dialog.findViewById(R.id.tv_dialog_title_sub);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(this.getString(R.string.sniffing_detected));
                DialogHelper.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogButtonListener(this, 2));
                TextView noView = DialogHelper.dialog.findViewById(R.id.tv_dialog_no);
                noView.setText(R.string.cancel);
                noView.setOnClickListener(new DialogButtonListener(this, 3));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_yes)).setVisibility(View.GONE);
                DialogHelper.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);
                DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);
                // The animation style is set before show() so the entry animation is used.
                DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                DialogHelper.dialog.show();
                Window window = DialogHelper.dialog.getWindow();
                if (window != null) {
                    // Stretches the dialog to full screen width and lets its height follow its
                    // content.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // Same build steps as the "vpn" dialog, with developer-mode texts and
            // DialogButtonListener codes 0 and 1.
            case "developer" -> {
                if (isFinishing())
                    return;

                if (DialogHelper.dialog != null) {
                    DialogHelper.dismissDialog();
                    DialogHelper.dialog = null;
                }
                DialogHelper.dialog = new Dialog(this);
                DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogHelper.dialog.setContentView(R.layout.dialog_app);
                ImageView iconView = DialogHelper.dialog.findViewById(R.id.iv_dialog_icon);
                iconView.setImageResource(R.drawable.ic_error);
                iconView.animate().rotation(10.0f).setDuration(300).withEndAction(new ImageResetRunnable(iconView, 0));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_title)).setText(this.getString(R.string.developer_mode));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_msg)).setText(this.getString(R.string.turn_off_developer_mode));
                TextView subTitleView = DialogHelper.dialog.findViewById(R.id.tv_dialog_title_sub);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(this.getString(R.string.developer_mode));
                DialogHelper.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogButtonListener(this, 0));
                TextView noView = DialogHelper.dialog.findViewById(R.id.tv_dialog_no);
                // The negative button here reads "try again later" instead of "cancel".
                noView.setText(R.string.try_again_later);
                noView.setOnClickListener(new DialogButtonListener(this, 1));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_yes)).setVisibility(View.GONE);
                DialogHelper.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);
                DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);
                DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                DialogHelper.dialog.show();
                Window window = DialogHelper.dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // Same build steps again with maintenance texts and listener codes 4 and 5; its
            // subtitle differs from its title.
            case "maintenance" -> {
                if (isFinishing())
                    return;

                if (DialogHelper.dialog != null) {
                    DialogHelper.dismissDialog();
                    DialogHelper.dialog = null;
                }
                DialogHelper.dialog = new Dialog(this);
                DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogHelper.dialog.setContentView(R.layout.dialog_app);
                ImageView iconView = DialogHelper.dialog.findViewById(R.id.iv_dialog_icon);
                iconView.setImageResource(R.drawable.ic_error);
                iconView.animate().rotation(10.0f).setDuration(300).withEndAction(new ImageResetRunnable(iconView, 2));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_title)).setText(this.getString(R.string.maintenance));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_msg)).setText(this.getString(R.string.we_are_performing_scheduled));
                TextView subTitleView = DialogHelper.dialog.findViewById(R.id.tv_dialog_title_sub);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(this.getString(R.string.temporarily_down_for_maintenance));
                DialogHelper.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogButtonListener(this, 4));
                TextView noView = DialogHelper.dialog.findViewById(R.id.tv_dialog_no);
                noView.setText(R.string.cancel);
                noView.setOnClickListener(new DialogButtonListener(this, 5));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_yes)).setVisibility(View.GONE);
                DialogHelper.dialog.findViewById(R.id.vw_dialog_bar).setVisibility(View.GONE);
                DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);
                DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                DialogHelper.dialog.show();
                Window window = DialogHelper.dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            case "upgrade" -> {
                // Built before the finishing check, and shared by the close icon and the Cancel
                // button through DialogRefreshClickListener.
                ScreenCallback dismissAction = new ScreenCallback(this, 20);
                if (isFinishing()) return;
                if (DialogHelper.dialog != null) {
                    DialogHelper.dismissDialog();
                    DialogHelper.dialog = null;
                }
                DialogHelper.dialog = new Dialog(this);
                DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogHelper.dialog.setContentView(R.layout.dialog_app);
                ImageView iconView = DialogHelper.dialog.findViewById(R.id.iv_dialog_icon);
                iconView.setImageResource(R.drawable.ic_error);
                iconView.animate().rotation(10.0f).setDuration(300).withEndAction(new ImageResetRunnable(iconView, 12));
                ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_title)).setText(this.getString(R.string.upgrade));

                TextView messageView = ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_msg));
                String baseMessage = AdsConfig.upgradeMessage;
                // The server-provided message is used unless it is null or blank. Example: "   "
                // trims to "" and so falls back to the localized its_time_to_upgrade text.
                messageView.setText((baseMessage == null || baseMessage.trim().isEmpty()) ? this.getString(R.string.its_time_to_upgrade) : baseMessage);

                TextView subTitleView = DialogHelper.dialog.findViewById(R.id.tv_dialog_title_sub);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(this.getString(R.string.upgrade));
                DialogHelper.dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new DialogRefreshClickListener(dismissAction, 0));
                TextView noView = DialogHelper.dialog.findViewById(R.id.tv_dialog_no);
                noView.setText(R.string.cancel);
                noView.setOnClickListener(new DialogRefreshClickListener(dismissAction, 1));
                // Unlike the other three dialogs, this one keeps the confirm button and bar view
                // visible; the button uses DialogButtonListener code 6.
                TextView yesView = DialogHelper.dialog.findViewById(R.id.tv_dialog_yes);
                yesView.setText(R.string.do_it_now);
                yesView.setOnClickListener(new DialogButtonListener(this, 6));
                DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);
                DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                DialogHelper.dialog.show();
                Window window = DialogHelper.dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // Any unrecognised "from" value skips the dialogs and runs the login-state routing.
            default -> checkLoginState();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down phase of the Back key is handled; it closes this screen and consumes
        // the event. All other keys and phases go to the default handling.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        finish();
                        return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens SelectPlayerActivity with CLEAR_TOP, so an existing instance on the back stack is
     * brought forward and the activities above it are removed. It then finishes the given
     * activity.
     */
    public static void launchSelectPlayer(DialogActivity activity) {
        Intent selectPlayer = new Intent(activity, SelectPlayerActivity.class);
        selectPlayer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Sets a "from" extra so the target screen always receives one.
        selectPlayer.putExtra("from", "");
        activity.startActivity(selectPlayer);
        activity.finish();
    }
}
