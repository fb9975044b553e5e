package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.C;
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
    static final int[] RESIZE_MODES = {0, 3, 4};
    static final String[] RESIZE_NAMES = {"Fit", "Fill", "Zoom"};

    public final ExoPlayerLiveActivity activity;
    public final int mode;

    public ClickHandler(ExoPlayerLiveActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ExoPlayerLiveActivity a = activity;
        switch (mode) {
            case 0 -> a.setLocked(true);
            case 1 -> a.setLocked(false);
            case 2 -> a.setChannelListVisible(true);
            case 3 -> a.playCurrentChannel();
            case 4 -> a.playerView.hideController();
            case 5 -> {
                a.togglePlayback();
                a.playButton.setImageResource(a.player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            case 6 -> toggleFavourite(a);
            case 7 -> a.previousChannel();
            case 8 -> a.nextChannel();
            case 9 -> {
                a.startActivity(new Intent(a, MultipleScreenActivity.class));
                a.finish();
            }
            case 10 -> {
                a.aspectRatioMode = a.aspectRatioMode % RESIZE_MODES.length + 1;
                a.playerView.setResizeMode(RESIZE_MODES[a.aspectRatioMode - 1]);
                Toast.makeText(a, RESIZE_NAMES[a.aspectRatioMode - 1], Toast.LENGTH_SHORT).show();
            }
            case 11 -> a.setMediaInfoVisible(true);
            case 13 -> a.enterPip();
            case 14 -> {
                // Text tracks are switched off and on through the track selector.
                boolean off = !a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
                a.player.setTrackSelectionParameters(a.player.getTrackSelectionParameters().buildUpon()
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, off).build());
                a.subtitleButton.setAlpha(off ? 0.5f : 1f);
            }
            case 15 -> a.showTrackDialog(false);
            case 16 -> a.showTrackDialog(true);
            case 17 -> {
                // live_format 1 plays .ts, 2 plays .m3u8.
                boolean ts = a.preferences.prefs.getInt("live_format", 0) == 1;
                a.preferences.setLiveFormat(ts ? 2 : 1);
                Toast.makeText(a, ts ? "M3U8" : "TS", Toast.LENGTH_SHORT).show();
                a.playCurrentChannel();
            }
            case 18 -> a.setChannelListVisible(false);
            case 19, 20 -> a.setMediaInfoVisible(false);
            case 21 -> a.showLockOverlay();
            default -> a.finish();
        }
    }

    private static void toggleFavourite(ExoPlayerLiveActivity a) {
        if (AdsConfig.channels.isEmpty()) {
            return;
        }
        StreamItem item = (StreamItem) AdsConfig.channels.get(AdsConfig.currentIndex);
        DatabaseHelper database = a.favoritesDb;
        if (database.exists("fav_live", item.streamId)) {
            database.removeFromFav("fav_live", item.streamId);
            a.favoriteButton.setImageResource(R.drawable.ic_favorite_border);
            Toasty.makeText(a, a.getString(R.string.fav_remove_success), 1);
        } else {
            database.addToFav("fav_live", item, 0);
            a.favoriteButton.setImageResource(R.drawable.ic_favorite);
            Toasty.makeText(a, a.getString(R.string.fav_success), 1);
        }
    }
}
