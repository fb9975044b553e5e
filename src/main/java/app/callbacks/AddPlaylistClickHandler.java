/*
 * Handles clicks on the add-playlist screen, with the constructor's kind choosing which button a
 * listener serves. Kinds 0 and 1 switch the activity between file-browse and URL mode. Kind 2
 * validates the form in a fixed order (name, then the current mode's file or URL, then
 * connectivity for URLs) and starts an ApiTask with the chosen path. Kind 3 returns to the users
 * list, and any other kind either requests audio read permission or opens the system audio picker.
 * The browse mode set by kinds 0 and 1 is the shared state that kind 2 reads to decide which input
 * to check and submit.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.UsersListActivity;
import tasks.ApiTask;
import util.RandomHolder;

import store.cood.istar.R;

public final class AddPlaylistClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed at construction, so one instance serves exactly
     * one button.
     */
    public final int kind;
    public final AddPlaylistActivity activity;

    public AddPlaylistClickHandler(AddPlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                String[] mimeTypes = AddPlaylistActivity.MPEG_URL_TYPES;
                // Browse mode true makes kind 2 later submit selectedPath instead of the URL field
                // text.
                activity.setBrowseMode(true);
                break;
            }
            case 1: {
                String[] mimeTypes = AddPlaylistActivity.MPEG_URL_TYPES;
                activity.setBrowseMode(false);
                break;
            }
            case 2:
                // The old error is cleared first, so a name that is now valid shows no stale error
                // when a later check fails.
                activity.etName.setError(null);
                if (TextUtils.isEmpty(activity.etName.getText().toString())) {
                    activity.etName.setError(RandomHolder.getErrorText(activity.getString(R.string.err_cannot_empty)));
                    activity.etName.requestFocus();
                } else if (Boolean.TRUE.equals(activity.browseMode) &&
                        activity.selectedPath.isEmpty()) {
                    // In browse mode only an empty selectedPath is rejected; the URL field and
                    // connectivity are not checked.
                    Toasty.makeText(activity, activity.getString(R.string.err_file_invalid), Toast.LENGTH_SHORT);
                } else if (Boolean.FALSE.equals(activity.browseMode) &&
                        TextUtils.isEmpty(activity.etUrl.getText().toString())) {
                    activity.etUrl.setError(RandomHolder.getErrorText(activity.getString(R.string.err_cannot_empty)));
                    activity.etUrl.requestFocus();
                } else if (Boolean.FALSE.equals(activity.browseMode) &&
                        !NetworkUtils.isConnected(activity)) {
                    // Connectivity is checked only in URL mode, and only after the URL is known to
                    // be non-empty.
                    Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                } else {
                    // The URL is trimmed but the file path is passed as is; a browseMode equal to
                    // neither TRUE nor FALSE passes every mode check above and lands here with the
                    // URL field text.
                    String path = Boolean.TRUE.equals(activity.browseMode)
                            ? activity.selectedPath
                            : activity.etUrl.getText().toString().trim();

                    // The task receives the same browse flag and path, and its result goes to a
                    // MultiCallback built with code 12.
                    new ApiTask(activity, activity.browseMode,
                            path, new app.dispatch2.MultiCallback(activity, 12)).execute();
                }
                break;
            case 3: {
                String[] mimeTypes = AddPlaylistActivity.MPEG_URL_TYPES;
                Intent intent = new Intent(activity, UsersListActivity.class);
                // CLEAR_TOP brings an existing users-list activity forward and removes those above
                // it, and finish() also closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            default: {
                String[] mimeTypes = AddPlaylistActivity.MPEG_URL_TYPES;
                // The permission follows the API level: READ_MEDIA_AUDIO from TIRAMISU on,
                // READ_EXTERNAL_STORAGE from Q up to TIRAMISU, and WRITE_EXTERNAL_STORAGE below Q.
                String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_AUDIO
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? Manifest.permission.READ_EXTERNAL_STORAGE
                        : Manifest.permission.WRITE_EXTERNAL_STORAGE;

                boolean granted = false;
                if (h0.d_2.a(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing, only the request launcher runs and granted stays
                    // false, so the picker does not open on this click.
                    activity.pickFileLauncher.launch(permission);
                } else {
                    granted = true;
                }

                if (granted) {
                    activity.btnBrowse.setBackgroundResource(R.drawable.focused_btn_primary);
                    activity.tvBrowse.setText("");

                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.setType("audio/*");
                    // setType accepts any audio, while EXTRA_MIME_TYPES narrows the picker to the
                    // types listed in MPEG_URL_TYPES.
                    pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, AddPlaylistActivity.MPEG_URL_TYPES);

                    activity.pickDocumentLauncher.launch(pickIntent);
                }
                break;
            }
        }
    }
}
