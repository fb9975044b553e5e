/*
 * Finishes an app update download on an AppUpdateActivity, choosing its action by a mode fixed at
 * construction. Mode 0 marks the download complete in the UI. It then either sends the user to the
 * unknown-app-sources settings screen when install permission is missing, or calls installApk
 * directly. Any other mode shows the download-failed error. It sets the activity's views, so it
 * has to run on the UI thread.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import lantevik.welmetro.activity.AppUpdateActivity;

import store.cood.istar.R;

public final class AppUpdateStatusRunnable implements Runnable {

    public final int mode;
    public final AppUpdateActivity activity;

    public AppUpdateStatusRunnable(AppUpdateActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:


                // Update UI to show ready state
                activity.statusText.setText(R.string.update_ready_to_install);
                activity.percentageText.setText("100%");
                activity.progressBar.setIndeterminate(false);
                activity.progressBar.setProgress(100);

                // Check permission before installing
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // canRequestPackageInstalls exists only from API 26 (O). Below that no per-app
                    // install permission is checked, and the flow goes straight to installApk.
                    if (!activity.getPackageManager().canRequestPackageInstalls()) {
                        activity.showInstallPermissionPrompt();

                        // Try to open settings automatically
                        try {
                            Intent intent = new Intent(
                                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName())
                            );
                            // The settings screen is started through installLauncher rather than
                            // startActivity, so the user's return is delivered to that launcher's
                            // callback.
                            activity.installLauncher.launch(intent);
                        } catch (Exception e) {
                            activity.showInstallPermissionPrompt();
                        }
                        // Returning here skips installApk until install permission has been
                        // granted.
                        return;
                    }
                }

                // Install
                activity.installApk();
                return;

            // Any mode other than 0 is treated as a failed download.
            default:
            {
                int i = AppUpdateActivity.zero;
                activity.showError(activity.getString(R.string.update_download_failed));
            }

        }
    }
}
