package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.nemosofts.material.Toasty;

import app.models.StreamItem;
import config.AdsConfig;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

import store.cood.istar.R;

/**
 * Buttons of the live player, chosen by mode: 0 lock, 1 unlock, 2 channel list, 3 retry,
 * 4 hide the controls, 5 play or pause, 6 favourite, 7 previous and 8 next channel,
 * 9 multi-screen, 10 next resize mode, 11 media info, 12 back, 13 picture-in-picture,
 * 14 subtitles on or off, 15 video and 16 audio track, 17 switch between .ts and .m3u8,
 * 18 close the channel list, 19 and 20 close the media info, 21 a tap on the lock overlay shows
 * the unlock button.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Resize modes stepped through by the aspect-ratio button: fit, fill, zoom. The activity's aspectRatioMode
     * counts them from 1 and starts at 1, the player view's own fit.
     */
    static final int[] RESIZE_MODES = {AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};
    static final String[] RESIZE_NAMES = {"Fit", "Fill", "Zoom"};

    public final ExoPlayerLiveActivity activity;
    public final int mode;

    public ClickHandler(ExoPlayerLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> activity.setLocked(true);
            case 1 -> activity.setLocked(false);
            case 2 -> activity.setChannelListVisible(true);
            case 3 -> activity.playCurrentChannel();
            case 4 -> activity.playerView.hideController();
            case 5 -> {
                activity.togglePlayback();
                activity.playButton.setImageResource(activity.player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            case 6 -> toggleFavourite(activity);
            case 7 -> activity.previousChannel();
            case 8 -> activity.nextChannel();
            case 9 -> {
                activity.startActivity(new Intent(activity, MultipleScreenActivity.class));
                activity.finish();
            }
            case 10 -> {
                activity.aspectRatioMode = activity.aspectRatioMode % RESIZE_MODES.length + 1;
                activity.playerView.setResizeMode(RESIZE_MODES[activity.aspectRatioMode - 1]);
                Toast.makeText(activity, RESIZE_NAMES[activity.aspectRatioMode - 1], Toast.LENGTH_SHORT).show();
            }
            case 11 -> activity.setMediaInfoVisible(true);
            case 13 -> activity.enterPip();
            case 14 -> {
                // Text tracks are switched off and on through the track selector.
                boolean off = !activity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
                activity.player.setTrackSelectionParameters(activity.player.getTrackSelectionParameters().buildUpon()
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, off).build());
                activity.subtitleButton.setAlpha(off ? 0.5f : 1f);
            }
            case 15 -> activity.showTrackDialog(false);
            case 16 -> activity.showTrackDialog(true);
            case 17 -> {
                // live_format 1 plays .ts, 2 plays .m3u8.
                boolean ts = activity.preferences.prefs.getInt("live_format", 0) == 1;
                activity.preferences.setLiveFormat(ts ? 2 : 1);
                Toast.makeText(activity, ts ? "M3U8" : "TS", Toast.LENGTH_SHORT).show();
                activity.playCurrentChannel();
            }
            case 18 -> activity.setChannelListVisible(false);
            case 19, 20 -> activity.setMediaInfoVisible(false);
            case 21 -> activity.showLockOverlay();
            default -> activity.finish();
        }
    }

    private static void toggleFavourite(ExoPlayerLiveActivity activity) {
        if (AdsConfig.channels.isEmpty()) {
            return;
        }
        StreamItem item = (StreamItem) AdsConfig.channels.get(AdsConfig.currentIndex);
        DatabaseHelper database = activity.favoritesDb;
        if (database.exists("fav_live", item.streamId)) {
            database.removeFromFav("fav_live", item.streamId);
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_border);
            Toasty.makeText(activity, activity.getString(R.string.fav_remove_success), 1);
        } else {
            database.addToFav("fav_live", item, 0);
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite);
            Toasty.makeText(activity, activity.getString(R.string.fav_success), 1);
        }
    }
}
