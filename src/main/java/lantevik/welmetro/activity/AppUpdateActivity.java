/*
 * Runs the in-app update. onCreate checks the "update_url" extra and shows the failure text when
 * it is missing or empty; otherwise it starts DispatchRunnable type 16 on a new thread with this
 * activity and the URL. installApk depends on downloadedFile being set beforehand, and refuses
 * when it is null or the file is gone. Status, percentage and progress all go through statusText,
 * percentageText and progressBar, which showError resets.
 */
package lantevik.welmetro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;

import java.io.File;
import java.util.Arrays;

import app.callbacks.InsetsPaddingListener;
import app.dispatch.DispatchRunnable;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * Downloads the app update at the "update_url" extra (DispatchRunnable type 16, off the main
 * thread), shows its progress, and installs it once it is checked to be this app signed with the
 * same key. Where installing from this app is not allowed yet, the system setting is opened first.
 */
public class AppUpdateActivity extends BaseActivity {

    public static final int zero = 0;

    public TextView statusText, percentageText;
    public ProgressBar progressBar;
    public File downloadedFile;
    public ActivityResultLauncher<Intent> installLauncher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(3));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));

        statusText = findViewById(R.id.tv_update_status);
        percentageText = findViewById(R.id.tv_update_percent);
        progressBar = findViewById(R.id.pb_update);
        // Back from the "install unknown apps" setting: install once it is allowed.
        installLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Below Android 8.0 (API 26) there is no per-app permission to install packages, so
            // installing goes ahead. From 8.0 on, canRequestPackageInstalls tells whether the user
            // allowed it in the setting just left; if not, only the prompt text is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                showInstallPermissionPrompt();
            }
        });

        String url = getIntent().getStringExtra("update_url");
        if (url == null || url.isEmpty()) {
            showError(getString(R.string.update_download_failed));
            return;
        }
        // A plain Thread that is not tied to the activity's lifecycle.
        new Thread(new DispatchRunnable(16, this, url)).start();
    }

    public void showInstallPermissionPrompt() {
        statusText.setText(R.string.update_install_permission);
    }

    public void showError(String message) {
        statusText.setText(message);
        percentageText.setText("");
        // The bar leaves indeterminate mode and drops to 0, so a failure does not look like a
        // running download.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
    }

    /** Hands the downloaded file to the system installer. */
    public void installApk() {
        if (downloadedFile == null || !downloadedFile.exists()) {
            showError(getString(R.string.update_download_failed));
            return;
        }
        // The authority is the package name plus ".updates" and must match a FileProvider declared
        // for the app, whose paths must cover the downloaded file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".updates", downloadedFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            showError(getString(R.string.update_download_failed));
        }
    }

    /** True when the file is a package of this app signed with the installed app's signatures. */
    @SuppressWarnings("deprecation")
    public boolean isValidUpdate(File file) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo parses the file without installing it and gives null when it is
        // not a readable package; GET_SIGNATURES is deprecated, hence the suppression.
        PackageInfo update = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (update == null || !getPackageName().equals(update.packageName) || update.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares both signature arrays element by element, so counts and order
            // must match; an update carrying two signatures against the installed one is rejected.
            return Arrays.equals(installed.signatures, update.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
