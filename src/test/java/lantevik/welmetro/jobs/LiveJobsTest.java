/*
 * Robolectric tests that drive the app's live TV, TV guide, catch-up, radio, multi-screen and
 * playlist screens against the data served by IptvServer. Almost every test starts from home(),
 * which signs in, taps the live tile and waits for the "date_tv" preference that marks the lists
 * as downloaded. It then taps a tile, follows the started activity through AppDriver, and checks
 * lists, intent extras and player state. Expected values are read back from the server itself
 * (nowOn) or worked out from the clock (slot), so the asserts match the served data. copyData and
 * addChannels point the static IptvServer.dataDir at a temporary copy, and restoreData points it
 * back after each test so later tests see the original files.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.lists.CategoryAdapter;
import app.models.EpgItem;
import app.models.StreamItem;
import config.AdsConfig;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.CatchUpActivity;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.CatchUpLiveActivity;
import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.utils.helper.SessionPrefs;
import lantevik.welmetro.utils.view.SyncHorizontalScrollView;
import model.CategoryItem;
import server.IptvServer;
import store.cood.istar.R;
import ui.ActivityHelper;

/** Live TV, TV guides, catch-up, radio, multi-screen and the channel pickers. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Captured once, when the class loads, so restoreData can put the original folder back after
     * any test that redirected dataDir through copyData.
     */
    private static final Path DATA = IptvServer.dataDir;

    /**
     * Runs before each test, because Robolectric builds a new application for every test; the
     * authority is the app's package followed by the provider's own suffix.
     */
    @Before
    public void installPicasso() {
        // Picasso's provider gives it its context when the app's process starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "store.cood.istar.com.squareup.picasso");
    }

    @After
    public void restoreData() {
        // Runs after each test even when it fails, so a test that served modified data cannot leak
        // its channels into the next test.
        IptvServer.dataDir = DATA;
    }

    /** The live tile lists All, the fixed lists and the server's categories, and All's channels. */
    @Test
    public void liveCategoriesAndChannels() throws Exception {
        // Only All and the server categories carry counts; titles() prints a count only when it is
        // zero or more. All's 4 is the two News plus the two Sports channels, and Radio shows 0
        // live channels.
        LiveTvActivity live = openLive(home());
        assertEquals(List.of("All (4)", "Favourites", "Recently watched", "Recently added", "News (2)", "Sports (2)",
                "Radio (0)"), titles(live.categoryAdapter));
        assertEquals(List.of("News One", "News Two", "Sports One", "Sports Two"), AppDriver.texts(live.channelList));
        // The four channels fit in the first page, so the load-more footer stays hidden.
        assertFalse(live.footerAdapter.visible);
        // A card reused after a channel without a name shows the next channel's name.
        live.channels.get(0).name = "";
        // The asserted title view must still be VISIBLE after the bind at position 1 that follows
        // the bind at position 0.
        assertEquals(View.VISIBLE, AppDriver.rebound(live.channelList, 0, 1).findViewById(R.id.tv_movie_title).getVisibility());
    }

    /** A category longer than a page shows a "load more" row that adds the next page, then goes. */
    @Test
    public void liveChannelsComeInPages() throws Exception {
        // Adds category 6 "Music" with 25 live channels, ids 1300 to 1324. All then holds 4 + 25 =
        // 29 channels.
        addChannels("6", "Music", "live", 25, 1300);
        LiveTvActivity live = openLive(home());
        // Only the first page of 20 is loaded when the screen opens.
        assertEquals(20, live.channels.size());
        // A 2000-pixel-high layout lays out rows down to the footer, so its "20 of 29" text
        // (loaded of total) appears among the row texts.
        layOut(live.channelList, 2000);
        assertTrue(AppDriver.texts(live.channelList).contains("20 of 29"));
        // Position 20 is the footer row, right after the 20 loaded channels.
        clickRow(live.channelList, 20);
        // The next page arrives asynchronously, so the test polls until all 29 are in.
        assertTrue(AppDriver.waitFor(() -> live.channels.size() == 29, 3000));
        // addChannels appends after the server's own channels, so the last of the 29 is the last
        // Music channel, named from 1.
        assertEquals("Music 25", live.channels.get(28).name);
        // With 29 of 29 loaded, the footer hides.
        assertFalse(live.footerAdapter.visible);
    }

    /** Typing narrows the categories; a tapped row loads its channels, an empty list shows the empty row. */
    @Test
    public void filterAndPickLiveCategory() throws Exception {
        LiveTvActivity live = openLive(home());
        // Row 1 is Favourites. A fresh sign-in has none, so the empty row appears and the channel
        // list stays empty.
        clickRow(live.categoryList, 1);
        assertTrue(AppDriver.waitFor(() -> live.emptyView.getVisibility() == View.VISIBLE, 3000));
        assertTrue(live.channels.isEmpty());
        ((EditText) live.findViewById(R.id.edt_search)).setText("SPO");
        assertTrue(AppDriver.waitFor(() -> live.categoryAdapter.getItemCount() == 1, 3000));
        // The filtered list must be laid out again before its row texts can be read.
        layOut(live.categoryList, 720);
        assertEquals(List.of("Sports (2)"), AppDriver.texts(live.categoryList));
        clickRow(live.categoryList, 0);
        assertTrue(AppDriver.waitFor(() -> live.channels.size() == 2, 3000));
        // "2" is the Sports category id on the server.
        assertEquals("2", live.categoryId);
        assertEquals(List.of("Sports One", "Sports Two"), AppDriver.texts(live.channelList));
    }

    /** The live search lists the channels whose name holds the text; a result plays among the results. */
    @Test
    public void searchLiveChannels() throws Exception {
        LiveTvActivity live = openLive(home());
        live.findViewById(R.id.iv_search).performClick();
        SearchActivity search = (SearchActivity) AppDriver.follow(live, 3000);
        // Upper-case "ONE" matches both "News One" and "Sports One", again ignoring case.
        search.searchField.setText("ONE");
        search.findViewById(R.id.iv_search).performClick();
        assertTrue(AppDriver.waitFor(() -> search.recyclerView.getVisibility() == View.VISIBLE, 3000));
        assertEquals(List.of("News One", "Sports One"), AppDriver.texts(search.recyclerView));
        // Row 1 is Sports One. AdsConfig.channels holds the search results and currentIndex points
        // at the pick, so the player moves through the results only.
        clickRow(search.recyclerView, 1);
        Intent play = AppDriver.nextStarted(search, 3000);
        assertEquals(ExoPlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("online", play.getStringExtra("pageType"));
        assertEquals("Sports One", ((StreamItem) AdsConfig.channels.get(AdsConfig.currentIndex)).name);
    }

    /** A channel card opens the live player on that channel, with the programme on now. */
    @Test
    public void playLiveChannel() throws Exception {
        LiveTvActivity live = openLive(home());
        // Item 2 of the All list is Sports One.
        AppDriver.clickItem(live.channelList, 2);
        Intent intent = AppDriver.nextStarted(live, 3000);
        // The four extras are joined into one string so a single assert reports them all. The
        // defaults -1 and false make a missing extra show up in the message.
        assertEquals("online __all__ 0 true", intent.getStringExtra("pageType") + " " + intent.getStringExtra("cat_id")
                + " " + intent.getIntExtra("isPage", -1) + " " + intent.getBooleanExtra("enable_live_paging", false));
        // The player receives every channel of All, not only the one tapped.
        assertEquals(4, AdsConfig.channels.size());
        // The player is launched directly with the captured intent, so its screen can be inspected
        // in this test.
        ExoPlayerLiveActivity player = AppDriver.launch(ExoPlayerLiveActivity.class, intent);
        assertEquals("Sports One", ((TextView) player.findViewById(R.id.tv_player_title)).getText().toString());
        // The guide strip appears only after the programme loads in the background. nowOn("1103")
        // fetches the same short guide from the server, so the expected text follows the served
        // data.
        assertTrue(AppDriver.waitFor(() -> player.epgLayout.getVisibility() == View.VISIBLE, 5000));
        assertEquals(nowOn("1103"), player.epgTitleView.getText() + " | " + player.epgTimeView.getText());
    }

    /**
     * The guide tile lists the categories; one opens guide one (is_theme_epg 1): half-hour header from the
     * hour before now, the channels beside their programmes, rows and header scrolling together; a channel row
     * selects, a programme plays its channel.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void guideOneGrid() throws Exception {
        CategoriesActivity categories = openCategories(home());
        assertEquals(List.of("News", "Sports", "Radio"), titles(categories.categoryAdapter));
        // The clock is read before and after the launch, so the header's first slot is accepted if
        // it matches either time. This covers a launch that crosses a half-hour boundary.
        long before = System.currentTimeMillis();
        AppDriver.clickItem(categories.recyclerView, 0);
        Intent intent = AppDriver.nextStarted(categories, 3000);
        assertEquals("1 News", intent.getStringExtra("cat_id") + " " + intent.getStringExtra("cat_name"));
        EPGOneActivity guide = AppDriver.launch(EPGOneActivity.class, intent);
        long after = System.currentTimeMillis();
        List<String> header = AppDriver.texts(guide.timeHeaderLayout);
        // The header shows 13 half-hour labels.
        assertEquals(13, header.size());
        assertTrue(header.get(0), List.of(slot(before), slot(after)).contains(header.get(0)));
        // Row 1 is cast to model.EpgRow and polled until its programmes have finished loading.
        assertTrue(AppDriver.waitFor(() -> !((model.EpgRow) guide.epgEntries.get(1)).isLoading, 5000));
        assertEquals(List.of("News One", "News Two"), names(guide.channels));
        AppDriver.settle();
        assertTrue(guide.epgRecycler.getChildAt(1).isShown());
        assertEquals(List.of("News One", "News Two"), AppDriver.texts(guide.liveRecycler));
        // The split removes the " | time" part of nowOn's text, leaving only the title. The pipe
        // is escaped because split takes a regular expression.
        assertTrue(AppDriver.texts(guide.epgRecycler).contains(nowOn("1101").split(" \\| ")[0]));
        assertEquals(View.VISIBLE, guide.nowIndicatorBody.getVisibility());
        // The header starts an hour or more before now, so the guide scrolls right toward now. The
        // header and the first row share the same offset.
        assertTrue(guide.scrollOffset > 0);
        assertEquals(guide.scrollOffset, guide.headerScrollView.getScrollX());
        assertEquals(guide.scrollOffset, rowScroll(guide, 0).getScrollX());

        // Scrolling one row's strip moves the header by the same amount, so the two are linked.
        rowScroll(guide, 0).scrollTo(100, 0);
        assertEquals(100, guide.headerScrollView.getScrollX());
        // Both channels fit the window: one row high, the lists can scroll.
        layOut(guide.liveRecycler, 40);
        layOut(guide.epgRecycler, 40);
        // Scrolling the channel column must scroll the programme list the same distance, which the
        // next assert compares.
        guide.liveRecycler.scrollBy(0, 40);
        AppDriver.settle();
        assertEquals(guide.liveRecycler.computeVerticalScrollOffset(), guide.epgRecycler.computeVerticalScrollOffset());
        assertTrue(guide.epgRecycler.computeVerticalScrollOffset() > 0);
        // Row 1, laid out after the scroll, picks up the shared horizontal offset of 100.
        assertEquals(100, rowScroll(guide, 1).getScrollX());
        // AppDriver.clickable picks the view inside the row that takes clicks.
        AppDriver.clickable(guide.liveRecycler.findViewHolderForAdapterPosition(1).itemView).performClick();
        assertEquals(1, guide.selectedIndex);
        // A new layout pass rebinds the rows after the selection, before a programme cell is
        // clicked.
        guide.epgRecycler.requestLayout();
        AppDriver.settle();
        // Clicking the first programme cell of row 1, the News Two row, starts the live player on
        // News Two.
        programmes(guide, 1).performClick();
        assertEquals(ExoPlayerLiveActivity.class.getName(), AppDriver.nextStarted(guide, 3000).getComponent().getClassName());
        assertEquals("News Two", ((StreamItem) AdsConfig.channels.get(AdsConfig.currentIndex)).name);
    }

    /** With is_theme_epg 2 a category opens guide two: a channel shows what is on now, play opens it. */
    @Test
    public void guideTwo() throws Exception {
        Activity home = home();
        // commit() writes the theme synchronously, so the categories screen opened next already
        // reads 2.
        new SessionPrefs(home).prefs.edit().putInt("is_theme_epg", 2).commit();
        CategoriesActivity categories = openCategories(home);
        // Item 1 is Sports.
        AppDriver.clickItem(categories.recyclerView, 1);
        EPGTwoActivity guide = (EPGTwoActivity) AppDriver.follow(categories, 3000);
        assertEquals("Sports", ((TextView) guide.findViewById(R.id.tv_page_title)).getText().toString());
        // Waits until the time text holds more than one character, meaning the programme on now
        // has arrived.
        assertTrue(AppDriver.waitFor(() -> guide.epgTime.getText().length() > 1, 5000));
        assertEquals(List.of("Sports One", "Sports Two"), AppDriver.texts(guide.channelList));
        assertEquals(nowOn("1103"), guide.epgTitle.getText() + " | " + guide.epgTime.getText());
        // Row 1 is Sports Two, whose programme is fetched with stream id 1104.
        clickRow(guide.channelList, 1);
        assertTrue(AppDriver.waitFor(() -> guide.epgTime.getText().length() > 1, 5000));
        assertEquals(nowOn("1104"), guide.epgTitle.getText() + " | " + guide.epgTime.getText());
        guide.findViewById(R.id.tv_epg_play).performClick();
        assertEquals(ExoPlayerLiveActivity.class.getName(), AppDriver.nextStarted(guide, 3000).getComponent().getClassName());
        assertEquals("Sports Two", ((StreamItem) AdsConfig.channels.get(AdsConfig.currentIndex)).name);
    }

    /**
     * Catch-up: category, its channels, a channel's guide; a programme without archive does
     * nothing, an archived one plays from the server's timeshift archive.
     */
    @Test
    public void catchUpPlaysArchivedProgramme() throws Exception {
        Activity home = home();
        // Tapping the catch-up tile opens the catch-up categories.
        home.findViewById(R.id.select_catch_up).performClick();
        CatchUpActivity categories = (CatchUpActivity) AppDriver.follow(home, 3000);
        // The adapter is set only after the categories load, so it is polled for rather than read
        // at once.
        assertTrue(AppDriver.waitFor(() -> categories.categoryAdapter != null, 3000));
        assertEquals(List.of("News", "Sports", "Radio"), titles(categories.categoryAdapter));
        clickRow(categories.recyclerView, 0);
        CatchUpLiveActivity channels = (CatchUpLiveActivity) AppDriver.follow(categories, 3000);
        assertTrue(AppDriver.waitFor(() -> channels.adapter != null, 3000));
        assertEquals("Catch up TV | News", ((TextView) channels.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals(List.of("News One", "News Two"), AppDriver.texts(channels.recyclerView));
        AppDriver.clickItem(channels.recyclerView, 0);
        Intent intent = AppDriver.nextStarted(channels, 3000);
        // The three stream extras are joined into one string. The icon URL is built from the
        // server's base URL.
        assertEquals("1101 News One " + IptvServer.baseUrl() + "images/news1.png", intent.getStringExtra("stream_id")
                + " " + intent.getStringExtra("stream_name") + " " + intent.getStringExtra("stream_icon"));
        CatchUpEpgActivity epg = AppDriver.launch(CatchUpEpgActivity.class, intent);
        assertTrue(AppDriver.waitFor(() -> !epg.epgList.isEmpty(), 3000));
        // Walks to the first programme whose hasArchive is not "1". The list must contain one,
        // otherwise get runs past its end.
        int open = 0;
        while (epg.epgList.get(open).hasArchive.equals("1")) {
            open++;
        }
        clickRow(epg.recyclerView, open);
        // Tapping a programme without an archive starts no activity.
        assertNull(shadowOf(epg).getNextStartedActivity());
        // The test relies on the first programme having an archive, so clicking it plays.
        EpgItem item = epg.epgList.get(0);
        clickRow(epg.recyclerView, 0);
        Intent play = AppDriver.nextStarted(epg, 3000);
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("single", play.getStringExtra("player_type"));
        // Guide titles arrive Base64-encoded, and the player gets the decoded text.
        assertEquals(new String(Base64.getDecoder().decode(item.title), StandardCharsets.UTF_8), play.getStringExtra("video_name"));
        SimpleDateFormat epgTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date start = epgTime.parse(item.start);
        // The duration is in whole minutes. For example, a start of 10:00:00 and an end of
        // 10:30:00 give 1,800,000 ms / 60000 = 30.
        long minutes = (epgTime.parse(item.end).getTime() - start.getTime()) / 60000;
        // The start in the URL uses a colon between the date and the time, unlike the guide's own
        // format.
        assertEquals(AppDriver.serverUrl() + "/streaming/timeshift.php?username=demo&password=demo1234&stream=1101&start="
                + new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.US).format(start) + "&duration=" + minutes,
                play.getStringExtra("video_url"));
    }

    /** Radio lists the categories holding stations and the first one's stations; a station plays. */
    @Test
    public void radioCategoriesAndStations() throws Exception {
        // Adds category 5 "Jazz" with one radio station, id 1200.
        addChannels("5", "Jazz", "radio_streams", 1, 1200);
        RadioActivity radio = openRadio(home());
        layOut(radio.categoryView, 100);
        // Only categories holding stations are listed, so News and Sports are absent and Jazz
        // follows Radio.
        assertEquals(List.of("Radio", "Jazz"), AppDriver.texts(radio.categoryView));
        // The first category's stations are shown when the screen opens.
        assertEquals(List.of("Radio One"), names(radio.selectedItems));
        clickRow(radio.categoryView, 1);
        assertTrue(AppDriver.waitFor(() -> names(radio.selectedItems).equals(List.of("Jazz 1")), 3000));
        clickRow(radio.stationView, 0);
        assertEquals(View.VISIBLE, radio.playerBar.getVisibility());
        assertEquals("Jazz 1", radio.stationName.getText().toString());
        // The stream URL is built from the station id, the account's credentials and the m3u8
        // suffix.
        assertEquals(AppDriver.serverUrl() + "/live/demo/demo1234/1200.m3u8",
                radio.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /** A ringing phone pauses the radio, losing audio focus pauses it, unplugged headphones stop it. */
    @Test
    public void radioPausesForCallsAndFocusLoss() throws Exception {
        RadioActivity radio = openRadio(home());
        clickRow(radio.stationView, 0);
        assertTrue(playing(radio));
        // Simulates a ringing phone through the same broadcast the telephony service sends.
        radio.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(AppDriver.waitFor(() -> !radio.player.getPlayWhenReady(), 2000));
        radio.playButton.performClick();
        assertTrue(playing(radio));
        AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
        // Robolectric's audio manager shadow records the last focus request. Calling its listener
        // acts as the system taking focus away for a while.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // The focus loss pauses playback at once, with no wait needed.
        assertFalse(radio.player.getPlayWhenReady());
        radio.playButton.performClick();
        assertTrue(playing(radio));
        radio.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Playback state 1 is the player's STATE_IDLE, which it enters once stopped.
        assertTrue(AppDriver.waitFor(() -> radio.player.getPlaybackState() == 1, 2000));
    }

    /**
     * Multi-screen asks for a layout, then a screen tap opens the channel picker: categories after the
     * fixed lists, a text filter; the picked channel comes back and plays in that screen.
     */
    @Test
    public void multiScreenPlaysPickedChannel() throws Exception {
        Activity home = home();
        home.findViewById(R.id.select_multiple_screen).performClick();
        MultipleScreenActivity multi = (MultipleScreenActivity) AppDriver.follow(home, 3000);
        // Opening multi-screen shows a dialog to choose the screen layout.
        Dialog layouts = AppDriver.latestDialog();
        // Choosing the two-screen layout closes the dialog and stacks the screens vertically.
        layouts.findViewById(R.id.iv_screen_two).performClick();
        assertFalse(layouts.isShowing());
        assertEquals(LinearLayout.VERTICAL, multi.screens.getOrientation());
        // Tapping an empty screen starts the channel picker.
        multi.findViewById(R.id.fl_screen_one).performClick();
        Intent pick = AppDriver.nextStarted(multi, 3000);
        FilterActivity filter = AppDriver.launch(FilterActivity.class, pick);
        // The picker opens with the two News channels loaded.
        assertTrue(AppDriver.waitFor(() -> filter.itemList.size() == 2, 3000));
        // The picker has no All entry, and its categories carry no count, so titles() prints bare
        // names.
        assertEquals(List.of("Favourites", "Recently watched", "Recently added", "News", "Sports", "Radio"),
                titles(filter.categoryAdapter));
        assertEquals("News One", filter.itemList.get(0).name);
        ((EditText) filter.findViewById(R.id.edt_search)).setText("sport");
        assertTrue(AppDriver.waitFor(() -> filter.categoryAdapter.getItemCount() == 1, 3000));
        clickRow(filter.categoryList, 0);
        assertTrue(AppDriver.waitFor(() -> names(filter.itemList).equals(List.of("Sports One", "Sports Two")), 3000));
        // Row 1 is Sports Two, stream 1104.
        clickRow(filter.recyclerView, 1);
        // Picking a channel finishes the picker with a result.
        assertTrue(filter.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the multi-screen activity by hand.
        shadowOf(multi).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppDriver.settle();
        assertEquals(AppDriver.serverUrl() + "/live/demo/demo1234/1104.m3u8",
                multi.firstPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // Once a channel plays, the screen's label is hidden.
        assertEquals(View.GONE, multi.findViewById(R.id.tv_screen_one).getVisibility());
    }

    /**
     * A playlist login's live screen lists its groups; its channel picker asks for the PIN before an adult
     * group's channels and returns the picked channel's URL.
     */
    @Test
    public void playlistLiveAndPinLockedPicker() throws Exception {
        // Works on a copy so the appended entry does not change the shared data folder.
        Path dir = copyData();
        // Appends one channel in an adult group. The final assert expects its URL to start with
        // the server's base URL.
        Files.writeString(dir.resolve("playlist.m3u"), "#EXTINF:-1 tvg-name=\"Night\" group-title=\"Adult 18+\",Night\n"
                + "{base}live/demo/demo1234/1190.ts\n", java.nio.file.StandardOpenOption.APPEND);
        Activity home = playlistHome();
        SessionPrefs prefs = new SessionPrefs(home);
        // The PIN is stored encrypted through the preferences' crypto object, cast to
        // ActivityHelper.
        prefs.prefs.edit().putString("adult_password", ((ActivityHelper) prefs.crypto).encrypt("1234")).commit();
        home.findViewById(R.id.select_live).performClick();
        LiveTvActivity live = (LiveTvActivity) AppDriver.follow(home, 3000);
        assertTrue(AppDriver.waitFor(() -> !live.channels.isEmpty(), 3000));
        // The playlist's groups become the live categories, in file order, with the new adult
        // group last.
        assertEquals(List.of("News", "Sports", "Adult 18+"), names(live.categories));
        assertEquals(List.of("News One", "News Two"), AppDriver.texts(live.channelList));

        home.findViewById(R.id.select_multiple_screen).performClick();
        MultipleScreenActivity multi = (MultipleScreenActivity) AppDriver.follow(home, 3000);
        AppDriver.latestDialog().findViewById(R.id.iv_screen_one).performClick();
        multi.findViewById(R.id.fl_screen_two).performClick();
        FilterPlaylistActivity filter = AppDriver.launch(FilterPlaylistActivity.class, AppDriver.nextStarted(multi, 3000));
        assertTrue(AppDriver.waitFor(() -> filter.itemList.size() == 2, 3000));
        // Row 2 is the adult group. Tapping it opens the PIN dialog instead of loading channels.
        clickRow(filter.categoryList, 2);
        Dialog pin = AppDriver.latestDialog();
        assertTrue(pin.isShowing());
        ((EditText) pin.findViewById(R.id.et_password_adult)).setText("0000");
        pin.findViewById(R.id.tv_unlock_adult).performClick();
        AppDriver.settle();
        // A wrong PIN leaves the channel list empty.
        assertTrue(filter.itemList.isEmpty());
        ((EditText) pin.findViewById(R.id.et_password_adult)).setText("1234");
        pin.findViewById(R.id.tv_unlock_adult).performClick();
        assertTrue(AppDriver.waitFor(() -> names(filter.itemList).equals(List.of("Night")), 3000));
        clickRow(filter.recyclerView, 0);
        // For playlist channels the result carries the full stream URL in the "stream_id" extra.
        assertEquals(IptvServer.baseUrl() + "live/demo/demo1234/1190.ts",
                shadowOf(filter).getResultIntent().getStringExtra("stream_id"));
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    /** Signs in and downloads the live lists from the home's live tile, as a first tap does. */
    private static Activity home() throws Exception {
        // Signs in with AppDriver's account constants.
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        home.findViewById(R.id.select_live).performClick();
        // The "date_tv" preference is empty until the live lists finish downloading, which can
        // take up to 8 seconds here.
        assertTrue(AppDriver.waitFor(() -> !new SessionPrefs(home).getPref("date_tv").isEmpty(), 8000));
        return home;
    }

    /** Signs in with the stand-in server's playlist and returns the playlist home. */
    private static Activity playlistHome() throws Exception {
        // The server must be running before the playlist URL is fetched.
        AppDriver.startServer();
        // Launched with FLAG_ACTIVITY_CLEAR_TOP and an empty "from" extra.
        AddPlaylistActivity add = AppDriver.launch(AddPlaylistActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddPlaylistActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("from", ""));
        // Switches the form to adding by URL before the fields are filled.
        add.findViewById(R.id.tv_mode_url).performClick();
        add.etName.setText("My list");
        add.etUrl.setText(IptvServer.baseUrl() + "playlist.m3u");
        add.findViewById(R.id.ll_btn_add).performClick();
        // Returns the activity that the add screen starts once the playlist loads.
        return AppDriver.follow(add, 5000);
    }

    /** The live tile, once the lists are there, opens the live screen; returns it with its first page. */
    private static LiveTvActivity openLive(Activity home) throws Exception {
        // This tap, made after the lists are downloaded, opens the live screen.
        home.findViewById(R.id.select_live).performClick();
        LiveTvActivity live = (LiveTvActivity) AppDriver.follow(home, 3000);
        assertTrue(AppDriver.waitFor(() -> !live.channels.isEmpty(), 5000));
        return live;
    }

    private static CategoriesActivity openCategories(Activity home) throws Exception {
        // The TV guide tile opens the category list that both guide layouts start from.
        home.findViewById(R.id.select_epg).performClick();
        CategoriesActivity categories = (CategoriesActivity) AppDriver.follow(home, 3000);
        assertTrue(AppDriver.waitFor(() -> categories.categoryAdapter != null, 3000));
        return categories;
    }

    private static RadioActivity openRadio(Activity home) throws Exception {
        // The radio tile opens the radio screen, and the helper returns once the first category's
        // stations are listed.
        home.findViewById(R.id.iv_radio).performClick();
        RadioActivity radio = (RadioActivity) AppDriver.follow(home, 3000);
        assertTrue(AppDriver.waitFor(() -> !radio.selectedItems.isEmpty(), 3000));
        return radio;
    }

    /** Moves the clock a little at a time until the radio plays (its stream lasts a second). */
    private static boolean playing(RadioActivity radio) {
        // At most 40 steps of 10 ms move the clock up to 400 ms, with a short poll after each
        // step.
        for (int i = 0; i < 40 && !radio.player.isPlaying(); i++) {
            AppDriver.advance(10);
            AppDriver.waitFor(radio.player::isPlaying, 50);
        }
        // Returns whether the player is finally playing, so the caller's assert fails if it never
        // starts.
        return radio.player.isPlaying();
    }

    /** "title | start - end" of the programme on now, as the server's short guide gives it. */
    private static String nowOn(String streamId) throws Exception {
        // Fetches the short guide over real HTTP from the server the app also uses.
        String url = IptvServer.baseUrl() + "player_api.php?username=demo&password=demo1234&action=get_short_epg&stream_id="
                + streamId;
        try (InputStream in = new URL(url).openStream()) {
            // The first listing is taken as the programme on now.
            JsonObject now = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("epg_listings").get(0).getAsJsonObject();
            // The default locale and HH:mm pattern match how the app displays times. The
            // timestamps are in seconds, so they are multiplied by 1000.
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return new String(Base64.getDecoder().decode(now.get("title").getAsString()), StandardCharsets.UTF_8) + " | "
                    + time.format(new Date(now.get("start_timestamp").getAsLong() * 1000)) + " - "
                    + time.format(new Date(now.get("stop_timestamp").getAsLong() * 1000));
        }
    }

    /** The guide header's first label for a guide opened at this time: the half hour an hour or more before. */
    private static String slot(long now) {
        long halfHour = 30 * 60000L;
        // Subtracts an hour, then rounds down to a half hour. For example, 10:20 becomes 09:20 and
        // then 09:00, while 10:40 becomes 09:40 and then 09:30. The label puts the day and date
        // above the time.
        return new SimpleDateFormat("EEE dd MMM\nHH:mm", Locale.getDefault()).format(new Date((now - 2 * halfHour) / halfHour * halfHour));
    }

    private static SyncHorizontalScrollView rowScroll(EPGOneActivity guide, int row) {
        // Returns null if the row has no view holder, so the row must already be laid out.
        return guide.epgRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.hsv_row);
    }

    /** The first programme cell of a guide row (its strip starts with a spacer when nothing is on at the start). */
    private static View programmes(EPGOneActivity guide, int row) {
        // Child 0 of the scroll view is the row's strip of cells.
        LinearLayout strip = (LinearLayout) rowScroll(guide, row).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            // The spacer has no click listener, so the first cell with one is a programme.
            if (strip.getChildAt(i).hasOnClickListeners()) {
                return strip.getChildAt(i);
            }
        }
        throw new AssertionError("no programme in row " + row);
    }

    /** Lays the list out at a screen's width and the given height, so its rows exist as on screen. */
    private static void layOut(RecyclerView list, int height) {
        // EXACTLY specs force a width of 1280 pixels and the given height, whatever the parent
        // would allow.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // The layout pass creates and binds the view holders that later lookups depend on.
        list.layout(0, 0, 1280, height);
    }

    /** Clicks the row at position of a list laid out at a screen's size. */
    private static void clickRow(RecyclerView list, int position) {
        // Scrolls first, so the target row falls inside the 720-pixel window laid out next.
        // Without this, findViewHolderForAdapterPosition returns null for rows off screen.
        list.scrollToPosition(position);
        layOut(list, 720);
        AppDriver.clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        // Lets work posted by the click run before the caller checks the result.
        AppDriver.settle();
    }

    private static List<String> titles(Object adapter) {
        List<String> out = new ArrayList<>();
        // Any adapter other than a CategoryAdapter yields an empty list.
        for (Object item : adapter instanceof CategoryAdapter ? ((CategoryAdapter) adapter).items : List.of()) {
            CategoryItem category = (CategoryItem) item;
            // A negative count marks a category shown without a number.
            out.add(category.count >= 0 ? category.name + " (" + category.count + ")" : category.name);
        }
        return out;
    }

    private static List<String> names(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            // Anything that is not a StreamItem is cast to CategoryItem, so other item types throw
            // a ClassCastException.
            out.add(item instanceof StreamItem ? ((StreamItem) item).name : ((CategoryItem) item).name);
        }
        return out;
    }

    /** Serves a copy of the server's data from now on; returns its folder. */
    private static Path copyData() throws Exception {
        // A new temporary folder per call. Only the top-level entries of DATA are copied.
        Path dir = Files.createTempDirectory("iptv-data");
        // try-with-resources closes the directory stream that Files.list opens.
        try (java.util.stream.Stream<Path> files = Files.list(DATA)) {
            // The method reference turns the stream into an Iterable so a for-each loop can copy
            // each entry.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(file.getFileName()));
            }
        }
        // From here on the server reads the copy, until restoreData resets it.
        IptvServer.dataDir = dir;
        return dir;
    }

    /** Serves the server's data with a new category of count channels of the type, ids from firstId. */
    private static void addChannels(String categoryId, String name, String type, int count, int firstId) throws Exception {
        Path dir = copyData();
        // The new category is appended after the server's own categories.
        JsonArray categories = JsonParser.parseString(Files.readString(dir.resolve("live_categories.json"))).getAsJsonArray();
        JsonObject category = new JsonObject();
        category.addProperty("category_id", categoryId);
        category.addProperty("category_name", name);
        categories.add(category);
        Files.writeString(dir.resolve("live_categories.json"), categories.toString());
        JsonArray streams = JsonParser.parseString(Files.readString(dir.resolve("live_streams.json"))).getAsJsonArray();
        for (int i = 0; i < count; i++) {
            // Each new channel clones the first served stream, so every field except the four
            // overwritten ones matches a real entry. For example, count 25 from firstId 1300 gives
            // ids 1300 to 1324, named "Music 1" to "Music 25".
            JsonObject stream = streams.get(0).getAsJsonObject().deepCopy();
            stream.addProperty("stream_id", firstId + i);
            stream.addProperty("name", name + " " + (i + 1));
            stream.addProperty("category_id", categoryId);
            stream.addProperty("stream_type", type);
            streams.add(stream);
        }
        Files.writeString(dir.resolve("live_streams.json"), streams.toString());
    }
}
