/*
 * Robolectric tests that drive the app's on-demand player (ExoPlayerActivity) and live player
 * (ExoPlayerLiveActivity) against a local IPTV server, opened either from the app's own screens or
 * from built intents. Each test first calls signedIn, which starts the server and stores an
 * account whose server address the players build their URLs from. Tests then click views, send
 * keys or advance the paused clock through AppDriver, and check the player's media URI, its
 * position and track settings, DatabaseHelper rows, view state and the static fields of AdsConfig.
 * AdsConfig's channels, currentIndex and timerMinutes are shared static state, so they are set
 * before an activity is built. Playback-dependent checks first call ready, which moves the clock
 * until the player reports STATE_READY.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.items.SingleStreamItem;
import app.models.AccountInfo;
import app.models.ServerInfo;
import app.models.StreamItem;
import config.AdsConfig;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import server.IptvServer;
import store.cood.istar.R;

/** The VOD and live players, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /** Play on a movie opens it at the saved position, adds it to recents; leaving saves the position. */
    @Test
    public void movieResumesAndSavesPosition() throws Exception {
        Context app = signedIn();
        DatabaseHelper db = new DatabaseHelper(app);
        // Seeds a saved position of 400 for stream 2201, so the new player is expected to start
        // there rather than at 0.
        db.updateSeek("movie_seek", "400", "40", "2201", "Harbour Chase");
        Activity details = movieDetails();
        click(details, R.id.ll_play_movie);
        // The intent the details screen started is captured by AppDriver.nextStarted, which waits
        // up to 2000 ms, and is replayed into a fresh controller; only create has run when the
        // position is first read.
        ActivityController<ExoPlayerActivity> c = Robolectric.buildActivity(ExoPlayerActivity.class,
                AppDriver.nextStarted(details, 2000)).create();
        ExoPlayer player = c.get().player;
        assertEquals(400, player.getCurrentPosition());
        show(c);
        // Movie URLs take the form base + "movie/<user>/<password>/<stream id>.<extension>", here
        // 2201 with .mp4.
        assertEquals(base() + "movie/demo/demo1234/2201.mp4", uri(player));
        assertEquals("2201", db.getMovieList("recent_movie").get(0).streamId);
        ready(player);
        // at pauses and destroys the player, and its position must match what getSeek returns
        // afterwards, so leaving is what stores the position.
        assertEquals(at(c), db.getSeek("movie_seek", "2201", "Harbour Chase"));
    }

    /** An episode plays; Next and the episode list move through the season from saved positions. */
    @Test
    public void episodesWithListAndNext() throws Exception {
        Context app = signedIn();
        DatabaseHelper db = new DatabaseHelper(app);
        // Only the second episode, 44102, has a saved position (300), so resuming is checked when
        // Next reaches it, not on the first episode.
        db.updateSeek("epi_seek", "300", "30", "44102", "Coastline - S01E02 - Fog");
        DetailsSeriesActivity details = seriesDetails();
        AppDriver.clickItem(details.findViewById(R.id.rv_episodes), 0);
        ActivityController<ExoPlayerActivity> c = show(Robolectric.buildActivity(ExoPlayerActivity.class,
                AppDriver.nextStarted(details, 2000)).create());
        ExoPlayerActivity a = c.get();
        assertEquals(base() + "series/demo/demo1234/44101.mp4", uri(a.player));
        click(a, R.id.exo_skip_next);
        assertEquals(300, a.player.getCurrentPosition());
        assertEquals(base() + "series/demo/demo1234/44102.mp4", uri(a.player));
        // The season has two episodes (seriesDetails waits for exactly two), so a second Next from
        // the last episode is expected to hide the Next button.
        click(a, R.id.exo_skip_next);
        assertEquals(View.GONE, a.findViewById(R.id.exo_skip_next).getVisibility());
        click(a, R.id.exo_episodes);
        RecyclerView list = a.findViewById(R.id.rv_dialog);
        // Row 0 of the episode dialog switches the same player back to the first episode, 44101.
        AppDriver.clickItem(list, 0);
        assertEquals(base() + "series/demo/demo1234/44101.mp4", uri(a.player));
        assertTrue(rows(list).contains("Coastline - S01E02 - Fog"));
        // The position saved on leaving is keyed by the first episode's id and its full "Coastline
        // - S01E01 - Station" title.
        assertEquals(at(c), db.getSeek("epi_seek", "44101", "Coastline - S01E01 - Station"));
    }

    /** A saved single stream plays its URL under its name; an archived programme its timeshift stream. */
    @Test
    public void singleUrlAndCatchUp() throws Exception {
        Context app = signedIn();
        String url = base() + "live/demo/demo1234/1102.m3u8";
        // The single stream is stored under a display name, which the player is expected to show
        // as its title instead of the URL.
        new DatabaseHelper(app).addSingleStream(new SingleStreamItem("Harbour cam", url));
        Activity streams = AppDriver.launch(SingleStreamActivity.class, new Intent(app, SingleStreamActivity.class));
        AppDriver.clickItem(streams.findViewById(R.id.rv), 0);
        ExoPlayerActivity a = vod(AppDriver.nextStarted(streams, 2000));
        assertEquals(url, uri(a.player));
        assertEquals("Harbour cam", text(a, R.id.player_title));
        ready(a.player);
        CatchUpEpgActivity guide = AppDriver.launch(CatchUpEpgActivity.class, new Intent(app, CatchUpEpgActivity.class)
                .putExtra("stream_id", "1101").putExtra("stream_name", "News One"));
        // The guide loads its EPG asynchronously, so the click waits until epgList has at least
        // one entry.
        assertTrue(AppDriver.waitFor(() -> !guide.epgList.isEmpty(), 5000));
        AppDriver.clickItem(guide.findViewById(R.id.rv), 0);
        a = vod(AppDriver.nextStarted(guide, 2000));
        // The catch-up URL carries the entry's start with its space turned into a colon; only the
        // prefix up to "&duration=" is checked, since the duration value is not fixed here.
        assertTrue(uri(a.player).startsWith(base() + "streaming/timeshift.php?username=demo&password=demo1234&stream=1101&start="
                + guide.epgList.get(0).start.replace(' ', ':') + "&duration="));
        // Guide titles arrive Base64-encoded and are compared after decoding.
        assertEquals(decode(guide.epgList.get(0).title), text(a, R.id.player_title));
        ready(a.player);
    }

    /**
     * A channel plays its .m3u8 with the programme on air; clock, resolution, battery badges; leaving for
     * home shrinks it into PiP, where it plays on.
     */
    @Test
    public void liveChannelWithEpgAndBadges() throws Exception {
        Context app = signedIn();
        ActivityController<ExoPlayerLiveActivity> c = live(0);
        ExoPlayerLiveActivity a = c.get();
        assertEquals(base() + "live/demo/demo1234/1101.m3u8", uri(a.player));
        assertEquals("1101", new DatabaseHelper(app).getLiveList("recent_live").get(0).streamId);
        // The expected on-air title is fetched from the server's short EPG directly; its first
        // listing is the programme the player should show.
        String onAir = new JSONObject(new String(get("player_api.php?username=demo&password=demo1234&action=get_short_epg"
                + "&stream_id=1101"))).getJSONArray("epg_listings").getJSONObject(0).getString("title");
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.tv_epg_title).length() > 0, 5000));
        assertEquals(decode(onAir), text(a, R.id.tv_epg_title));
        ready(a.player);
        AppDriver.advance(1000);
        assertEquals("--", text(a, R.id.tv_live_resolution));
        // clockNow gives this minute and the one before, so a minute turning between the view's
        // update and this check still passes.
        assertTrue(clockNow("HH:mm").contains(text(a, R.id.tv_live_clock)));
        // A level of 10 on a scale of 100, that is 10 %, is expected to switch the badge to the
        // low-battery icon.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        AppDriver.settle();
        assertEquals(R.drawable.ic_battery_low, drawableOf(a, R.id.exo_battery_info));
        // Setting time_format to false switches the clock to 12-hour format, checked with "hh:mm
        // a" one second later.
        new SessionPrefs(app).prefs.edit().putBoolean("time_format", false).commit();
        AppDriver.advance(1000);
        assertTrue(clockNow("hh:mm a").contains(text(a, R.id.tv_live_clock)));
        // Picture-in-picture is only entered when the package manager reports the feature, so it
        // is enabled before userLeaving and pause imitate pressing home.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        c.userLeaving().pause();
        assertTrue(a.isInPictureInPictureMode());
        assertTrue(a.player.getPlayWhenReady());
    }

    /** Next at the end of a category's page loads the next 20; Previous and Next wrap around. */
    @Test
    public void zapNextPreviousAndNextPage() throws Exception {
        Context app = signedIn();
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            // Builds 25 channels in category 9 with ids 5001 to 5025; for i = 1 the entry is
            // {"stream_id":"5001","category_id":"9"}.
            json.append(i > 1 ? "," : "").append("{\"stream_id\":\"").append(5000 + i).append("\",\"category_id\":\"9\"}");
        }
        new ConnectivityHelper(app, 0).setString("json_live", json.append("]").toString());
        AdsConfig.channels.clear();
        // Only the first 20 channels (5001 to 5020) go into AdsConfig.channels, as one page of the
        // category.
        AdsConfig.channels.addAll(new ConnectivityHelper(app, 0).getLiveByCategory("9").subList(0, 20));
        // Index 19 is the last of that page, so Next must load the remaining five: the index
        // becomes 20 and the list grows to 25.
        ActivityController<ExoPlayerLiveActivity> c = live(19, "9");
        click(c.get(), R.id.iv_next);
        assertTrue(AppDriver.waitFor(() -> AdsConfig.currentIndex == 20, 3000));
        assertEquals(25, AdsConfig.channels.size());
        // Recreating rebuilds the activity from AdsConfig.currentIndex 20, which is channel 5021.
        c.recreate();
        AppDriver.settle();
        assertEquals(base() + "live/demo/demo1234/5021.m3u8", uri(c.get().player));
        AdsConfig.currentIndex = 0;
        c.recreate();
        click(c.get(), R.id.iv_previous);
        // Previous from index 0 wraps to 24, the last of the 25 channels.
        assertEquals(24, AdsConfig.currentIndex);
        key(c.get(), KeyEvent.KEYCODE_MEDIA_NEXT);
        // MEDIA_NEXT from index 24 wraps back to 0.
        assertTrue(AppDriver.waitFor(() -> AdsConfig.currentIndex == 0, 3000));
    }

    /** Channel list, heart, audio track choice, subtitles off and on, the switch to .ts. */
    @Test
    public void channelListFavouriteTracksAndFormat() throws Exception {
        Context app = signedIn();
        ExoPlayerLiveActivity a = live(0).get();
        click(a, R.id.ll_channels_list);
        RecyclerView list = a.findViewById(R.id.rv_dialog);
        // The two rows are the news channels that live() puts in AdsConfig.channels when no
        // category is given.
        assertEquals(List.of("News One", "News Two"), rows(list));
        // Row 1 switches the same player to News Two, 1102, which the heart checks below then use.
        AppDriver.clickItem(list, 1);
        assertEquals(base() + "live/demo/demo1234/1102.m3u8", uri(a.player));
        click(a, R.id.vw_close);
        DatabaseHelper db = new DatabaseHelper(app);
        click(a, R.id.iv_player_fav);
        // The heart adds the current channel to the fav_live table and fills its icon; a second
        // click removes it.
        assertTrue(db.exists("fav_live", "1102"));
        assertEquals(R.drawable.ic_favorite, drawableOf(a, R.id.iv_player_fav));
        click(a, R.id.iv_player_fav);
        assertFalse(db.exists("fav_live", "1102"));
        ready(a.player);
        // The track list is read from the latest AlertDialog, so the player must be ready before
        // its one audio track, labelled with "44kHz", is listed.
        click(a, R.id.exo_audio_tracks);
        ListView tracks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, tracks.getCount());
        assertTrue(String.valueOf(tracks.getItemAtPosition(0)).contains("44kHz"));
        // The subtitle button toggles whether text tracks are in the player's disabledTrackTypes.
        click(a, R.id.exo_subtitle);
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        click(a, R.id.exo_subtitle);
        assertFalse(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // The format button stores live_format 1 and reloads the same channel with a .ts extension
        // instead of .m3u8.
        click(a, R.id.exo_stream_format);
        assertEquals(1, new SessionPrefs(app).prefs.getInt("live_format", 0));
        assertEquals(base() + "live/demo/demo1234/1102.ts", uri(a.player));
    }

    /** Resize, media info (needs video), lock, PiP (playing on), Cast (no receiver). */
    @Test
    public void resizeInfoLockPipAndCast() throws Exception {
        signedIn();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ExoPlayerActivity a = single();
        // The first resize click sets mode 3 with a "Fill" toast; two more clicks bring it to mode
        // 0.
        click(a, R.id.exo_resize);
        assertEquals(3, a.playerView.getResizeMode());
        assertEquals("Fill", ShadowToast.getTextOfLatestToast());
        click(a, R.id.exo_resize);
        click(a, R.id.exo_resize);
        assertEquals(0, a.playerView.getResizeMode());
        // The player has not been waited on here, so the media info panel stays hidden and a
        // please-wait toast is shown instead.
        click(a, R.id.exo_media_info);
        assertEquals(View.GONE, a.findViewById(R.id.ll_media).getVisibility());
        assertEquals(a.getString(R.string.please_wait_a_minute), ShadowToast.getTextOfLatestToast());
        // Locking shows the overlay and turns off the controller; the overlay's content hides
        // after 3500 ms.
        click(a, R.id.exo_lock);
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_lock_overlay).getVisibility());
        assertFalse(a.playerView.getUseController());
        assertEquals(View.VISIBLE, a.lockOverlayContent.getVisibility());
        AppDriver.advance(3500);
        assertEquals(View.INVISIBLE, a.lockOverlayContent.getVisibility());
        // Back while locked unlocks the controller instead of finishing the activity.
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.isFinishing());
        assertTrue(a.playerView.getUseController());
        assertEquals(View.VISIBLE, a.findViewById(R.id.media_route_button).getVisibility());
        // With no Cast receiver available, clicking the route button leaves playback running.
        click(a, R.id.media_route_button);
        assertTrue(a.player.getPlayWhenReady());
        // Entering picture-in-picture from the button must keep playWhenReady true even after the
        // pause the system sends.
        click(a, R.id.exo_pip);
        assertTrue(a.isInPictureInPictureMode());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a); // as the system does on shrinking it
        assertTrue(a.player.getPlayWhenReady());
    }

    /** Keys: play/pause; right seeks 10 s (not while the controls show); volume up. */
    @Test
    public void remoteKeys() throws Exception {
        signedIn();
        ExoPlayerActivity a = single();
        ready(a.player);
        // Play/pause toggles playWhenReady off while the player is ready.
        key(a, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(a.player.getPlayWhenReady());
        long at = a.player.getCurrentPosition();
        // While the controller shows, DPAD_RIGHT is left to the controls and the position must not
        // move.
        a.playerView.showController();
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(at, a.player.getCurrentPosition());
        a.playerView.hideController();
        AppDriver.advance(1000);
        // With the controller hidden, DPAD_RIGHT seeks ahead, and the position is asserted to
        // reach the clip's duration.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(a.player.getDuration(), a.player.getCurrentPosition());
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // One VOLUME_UP key is expected to raise the music stream by exactly one step, from 3 to
        // 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The panel's idle timer opens its popup over a playing video when the minutes are up. */
    @Test
    public void idleTimerShowsPopup() throws Exception {
        signedIn();
        // A one-minute timer is 60 000 ms: no dialog is showing at 30 s, and one must be showing
        // at 61 s.
        AdsConfig.timerMinutes = 1;
        AdsConfig.adsValue = "1";
        AdsConfig.popupAdsImage = base() + "images/popup.png";
        AdsConfig.popupAdsUrl = "https://example.org/offer";
        single();
        AppDriver.advance(30_000);
        assertFalse(AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing());
        AppDriver.advance(31_000);
        assertTrue(AppDriver.latestDialog().isShowing());
    }

    /** Stores a signed-in account on the stand-in server, as the sign-in does; no idle timer. */
    static Context signedIn() throws Exception {
        // Every test calls this first; the account it stores is what the players read their server
        // address and credentials from.
        AppDriver.startServer();
        // Android installs the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "store.cood.istar.com.squareup.picasso");
        Context app = RuntimeEnvironment.getApplication();
        // timerMinutes 0 keeps the idle popup from opening during other tests; idleTimerShowsPopup
        // sets its own value after this call.
        AdsConfig.timerMinutes = 0;
        SessionPrefs prefs = new SessionPrefs(app);
        prefs.setUserId("1");
        prefs.saveUserInfo(new AccountInfo(AppDriver.USER, AppDriver.PASSWORD, "", "Active", "0", "0", "1"),
                new ServerInfo(true, "127.0.0.1", String.valueOf(IptvServer.port()), "", "http"));
        prefs.setLoginType("stream");
        return app;
    }

    /**
     * Opens the details of movie 2201 and waits until the plot text is filled, which shows the
     * details have loaded before Play is clicked.
     */
    static DetailsMovieActivity movieDetails() {
        DetailsMovieActivity d = AppDriver.launch(DetailsMovieActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailsMovieActivity.class).putExtra("stream_id", "2201").putExtra("stream_name", "Harbour Chase"));
        assertTrue(AppDriver.waitFor(() -> text(d, R.id.tv_plot).length() > 0, 5000));
        return d;
    }

    /**
     * Opens series 3301 and waits until its two episodes are loaded, which the episode tests
     * depend on.
     */
    static DetailsSeriesActivity seriesDetails() {
        DetailsSeriesActivity d = AppDriver.launch(DetailsSeriesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailsSeriesActivity.class).putExtra("series_id", "3301").putExtra("series_name", "Coastline"));
        assertTrue(AppDriver.waitFor(() -> d.episodeList.size() == 2, 5000));
        return d;
    }

    /**
     * Moves a created controller through start, resume and visible, then lets pending work run so
     * views and the player are set up.
     */
    static <T extends Activity> ActivityController<T> show(ActivityController<T> c) {
        c.start().resume().visible();
        AppDriver.settle();
        return c;
    }

    /**
     * Builds and shows the on-demand player for an intent, as captured from a screen or built by
     * hand.
     */
    static ExoPlayerActivity vod(Intent intent) {
        return show(Robolectric.buildActivity(ExoPlayerActivity.class, intent).create()).get();
    }

    /**
     * A "single" player for the 2202 .mkv clip, used by tests that need a player but no database
     * entries.
     */
    private static ExoPlayerActivity single() {
        return vod(new Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity.class).putExtra("player_type", "single")
                .putExtra("video_name", "Clip").putExtra("video_url", base() + "movie/demo/demo1234/2202.mkv"));
    }

    /** The live player as the channel list opens it; the news channels unless a category is given. */
    private static ActivityController<ExoPlayerLiveActivity> live(int index, String... category) {
        // With no category, the channel list is replaced by the two news channels; with one, the
        // caller's AdsConfig.channels are kept.
        if (category.length == 0) {
            AdsConfig.channels.clear();
            AdsConfig.channels.add(new StreamItem("News One", "1101", "", "1"));
            AdsConfig.channels.add(new StreamItem("News Two", "1102", "", "1"));
        }
        // The live player takes its channel from AdsConfig.currentIndex, so it is set before the
        // activity is built.
        AdsConfig.currentIndex = index;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoPlayerLiveActivity.class)
                .putExtra("pageType", "online").putExtra("cat_id", category.length > 0 ? category[0] : "1")
                .putExtra("isPage", 0).putExtra("enable_live_paging", true);
        return show(Robolectric.buildActivity(ExoPlayerLiveActivity.class, intent).create());
    }

    /**
     * Pauses, reads the player's position, then stops and destroys the activity; callers compare
     * this value with the position the player stored on leaving.
     */
    private static long at(ActivityController<ExoPlayerActivity> c) {
        c.pause();
        long position = c.get().player.getCurrentPosition();
        c.stop().destroy();
        return position;
    }

    /**
     * Each check advances the clock 50 ms and then tests for STATE_READY, giving up after 10 000
     * ms.
     */
    static void ready(ExoPlayer player) {
        // The player's own thread runs on the paused clock: move it on while waiting.
        assertTrue(AppDriver.waitFor(() -> {
            AppDriver.advance(50);
            return player.getPlaybackState() == Player.STATE_READY;
        }, 10000));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Calls onKeyDown directly, so only the activity's own key handling is tested, not view
     * dispatch.
     */
    private static void key(Activity a, int code) {
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Measures the list at exactly 1280 wide and up to 2000 high, then lays it out, so the
     * RecyclerView binds its rows before their texts are read.
     */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return AppDriver.texts(list);
    }

    /**
     * Lays the list out first; the result is the bound row at that adapter position.
     */
    static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The URI of the player's current media item, which tests compare against URLs built from
     * base().
     */
    static String uri(ExoPlayer player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * Reads the whole response body for a path on the server.
     */
    static byte[] get(String path) throws Exception {
        try (InputStream in = new URL(base() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    static String base() {
        return IptvServer.baseUrl();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Decodes Base64 into a String with the platform's default charset.
     */
    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64));
    }

    /**
     * The resource id the ImageView's current drawable was created from, as Robolectric records
     * it.
     */
    private static int drawableOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> clockNow(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        long now = System.currentTimeMillis();
        // Returns the formatted time for now and for one minute earlier, so the clock check
        // accepts either.
        return List.of(format.format(new Date(now)), format.format(new Date(now - 60_000)));
    }
}
