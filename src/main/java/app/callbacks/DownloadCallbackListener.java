/*
 * Receives a permission result for DownloadActivity and either starts its screen loader or shows
 * an error toast.
 */
package app.callbacks;

import android.widget.Toast;

import app.results.PermissionCallback;
import lantevik.welmetro.activity.DownloadActivity;

import store.cood.istar.R;

public final class DownloadCallbackListener implements PermissionCallback {
    public final DownloadActivity activity;

    public DownloadCallbackListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(Object data) {
        // Boolean.TRUE.equals treats null or any non-Boolean value as a denial, so only an actual
        // true starts the ScreenLoader in mode 4.
        boolean isGranted = Boolean.TRUE.equals(data);
        if (isGranted) {
            new ScreenLoader(activity, 4).execute();
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
        }
    }
}
