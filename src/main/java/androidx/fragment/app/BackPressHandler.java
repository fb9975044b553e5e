package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import app.dialogs.DialogHelper;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;

/**
 * The app's back-press handlers, one per screen, chosen by case. Each does what the screen's
 * onKeyDown does for KEYCODE_BACK, so a back gesture and the back key behave alike.
 */
public final class BackPressHandler extends OnBackPressedCallback {

    public final Activity activity;
    public final int kind;

    public BackPressHandler(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 4: {
                // Video player: unlock first, then close an open panel, then leave.
                ExoPlayerActivity player = (ExoPlayerActivity) activity;
                if (player.playerLocked) {
                    player.setPlayerLocked(false);
                } else if (player.infoPanelShown || player.dialogShown) {
                    player.closeOverlays();
                } else {
                    player.finish();
                }
                break;
            }
            case 5: {
                // Live player: the same order as the video player.
                ExoPlayerLiveActivity player = (ExoPlayerLiveActivity) activity;
                if (player.isLocked) {
                    player.setLocked(false);
                } else if (player.isMediaInfoShown || player.isChannelListShown) {
                    player.dismissOverlays();
                } else {
                    player.finish();
                }
                break;
            }
            case 14:
            case 15:
            case 16: {
                // Sign-in screens go back to the login-method screen, reusing its instance.
                Intent intent = new Intent(activity, SelectPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            // 11 Playlist, 13 SelectPlayer, 22 Christmas, 24 Halloween, 29 Sports and the homes on
            // ThemeHomeActivity (21, 23, 25 to 28, 30, 31): home screens ask before quitting.
            default:
                DialogHelper.showExitDialog(activity);
                break;
        }
    }
}
