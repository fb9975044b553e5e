package androidx.media3.decoder.mpegh;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialogs.Dismissable;
import app.dialogs.Selectable;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SettingAutomationActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import store.cood.istar.R;

/**
 * The app's result and dialog callbacks that keep their screen, chosen by case (the app's own code,
 * not MPEG-H). 19 storage-permission answer of the movie details screen, 25 the playlist home's
 * logout confirmation, 26 the VPN permission answer of the login-choice screen, 27 the reload-hours
 * choice of the automation settings. Cases 20 (upgrade notice) and 28 (clear-data list) only carry
 * their screen for the listeners that read it.
 */
public final class ScreenCallback implements ActivityResultCallback<Object>, Dismissable, Selectable {

    public final Object screen;
    public final int kind;

    public ScreenCallback(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 19) {
            // Granted: the download the request interrupted starts again.
            DetailsMovieActivity activity = (DetailsMovieActivity) screen;
            if (Boolean.TRUE.equals(result)) {
                activity.downloadImage.performClick();
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_permission_denied), Toast.LENGTH_SHORT).show();
            }
        } else if (kind == 26 && ((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            ((SelectPlayerActivity) screen).connectVpn();
        }
    }

    /**
     * Logout: local data and session are cleared and the saved users list opens in a new task.
     */
    @Override
    public void dismiss() {
        PlaylistActivity activity = (PlaylistActivity) screen;
        Intent intent = new Intent(activity, UsersListActivity.class);
        if (activity.sessionHelper.isLogged()) {
            new ConnectivityHelper(activity, 0).clearData();
            activity.sessionHelper.clearSession();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The chosen interval in hours; it is stored when the screen is saved.
     */
    @Override
    public void setSelection(int hours) {
        SettingAutomationActivity activity = (SettingAutomationActivity) screen;
        activity.hours = hours;
        activity.updateLabel.setText(hours + " Hours");
    }
}
