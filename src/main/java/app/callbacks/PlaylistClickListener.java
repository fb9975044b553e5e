/*
 * Click handler for the PlaylistActivity menu; each mode, fixed when the listener is built, leads
 * to one destination: 0 notifications, 1 downloads, 2 a logout dialog, 3 settings, 4 multiple
 * screens, 5 live TV and any other mode movies. No branch finishes the playlist screen, so
 * pressing back from an opened screen returns to it.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.media3.decoder.mpegh.ScreenCallback;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.SettingActivity;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaylistActivity activity;

    public PlaylistClickListener(PlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                Intent newIntent = new Intent(activity, NotificationsActivity.class);
                activity.startActivity(newIntent);
            }
            case 1 -> {
                Intent videoNew = new Intent(activity, DownloadActivity.class);
                activity.startActivity(videoNew);
            }
            case 2 -> DialogHelper.showLogoutDialog(activity, new ScreenCallback(activity, 25));
            case 3 -> {
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            }
            case 4 -> {
                Intent intent = new Intent(activity, MultipleScreenActivity.class);
                activity.startActivity(intent);
            }
            case 5 -> {
                Intent intent = new Intent(activity, LiveTvActivity.class);
                // Modes 5 and default both pass pageType set to playlist, so the live TV and movie
                // screens receive the same origin value.
                intent.putExtra("pageType", "playlist");
                activity.startActivity(intent);
            }
            default -> {
                Intent intent = new Intent(activity, MovieActivity.class);
                intent.putExtra("pageType", "playlist");
                activity.startActivity(intent);
            }
        }
    }
}
