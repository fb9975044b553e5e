/*
 * Drives the app's movie and series screens end to end under Robolectric, against a local server
 * whose JSON data each test can change first. Before each test the server's data files are copied
 * into a new temporary directory and the server is pointed at it, so edit can rewrite them without
 * touching the shared files. After each test the server directory and the gallery's static
 * endpoints are set back. The helpers sign in, fetch a section from a home tile and open its
 * screen, or drive the sort dialog, category picker, search screen and parental PIN dialog as a
 * user would. Tests then assert on the screens' public lists, views, toasts and the intents they
 * start.
 */
package lantevik.welmetro.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.dialogs.DialogHelper;
import app.prompts.DialogHolder;
import config.AdsConfig;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.GalleryActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.YouTubePlayerActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import model.CategoryItem;
import model.EpisodeInfo;
import models.MovieItem;
import models.ShowItem;
import server.IptvServer;
import store.cood.istar.R;

/** Movies and series, against a private copy of the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class MovieSeriesJobsTest {

    /**
     * Relative to the working directory; these shared files are only ever read, since every test
     * works on its own copy.
     */
    private static final Path DATA = Paths.get("stubs", "server", "data");

    @Before
    public void copyData() throws Exception {
        // A fresh directory per test, so changes one test makes to the data never reach another.
        Path copy = Files.createTempDirectory("t20-data");
        // Only the top-level entries are copied, one by one, keeping their file names so the
        // server finds them under the same names.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(DATA)) {
            for (Path file : files) {
                Files.copy(file, copy.resolve(file.getFileName()));
            }
        }
        // The server reads from this static directory, so from here on every request and every
        // edit uses the copy.
        IptvServer.dataDir = copy;
        // Registers Picasso's provider under this authority so Picasso, which takes its context
        // from that provider, can load the cards' and details' images in these activities.
        Robolectric.setupContentProvider(PicassoProvider.class, "store.cood.istar.com.squareup.picasso");
    }

    @After
    public void restoreData() {
        // Static fields outlive a test in the same JVM, so the server is pointed back at the
        // shared data rather than at a directory of this test.
        IptvServer.dataDir = DATA;
        // movieDetailsResumeTrailerImagesCast points the gallery at the local server; these three
        // lines put the gallery's endpoints back for the tests that follow.
        GalleryActivity.tmdbApiUrl = "https://api.themoviedb.org/3/";
        GalleryActivity.tmdbApiKey = "";
        GalleryActivity.tmdbImageUrl = "https://image.tmdb.org/t/p/original";
    }

    /** Changes one data file of this test's server. */
    private static void edit(String file, Consumer<JsonElement> change) throws Exception {
        // Resolved against the current copy, so edit only works after copyData has run and must be
        // called before the screen that reads the file is opened.
        Path path = IptvServer.dataDir.resolve(file);
        // The whole file is read and parsed into one tree; the consumer must change that tree in
        // place, because only this same object is written back.
        JsonElement json = JsonParser.parseString(Files.readString(path));
        change.accept(json);
        // Writes the changed tree back as compact JSON over the old file, so the server's next
        // read sees the change.
        Files.writeString(path, json.toString());
    }

    /** Signs in, downloads the section from the home's tile as a user does, then opens the screen that tile starts. */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, int tile, String dateKey) throws Exception {
        // Signs in with the shared test account and returns the home screen the sign-in leads to.
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        // The first click on a tile whose section is not yet stored starts the download instead of
        // the screen.
        home.findViewById(tile).performClick();
        SessionPrefs prefs = new SessionPrefs(home);
        // The download ends by storing a date under dateKey, so a non-empty value there means the
        // section is ready; the test fails if it does not appear within 8000 ms.
        assertTrue(AppDriver.waitFor(() -> !prefs.getPref(dateKey).isEmpty(), 8000));
        // With the section stored, the same tile now starts its screen; the intent is taken from
        // the home's started activities.
        home.findViewById(tile).performClick();
        Intent intent = AppDriver.nextStarted(home, 3000);
        // Fails early if the tile started a different screen than the one the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the screen from the home's own intent and runs it through its lifecycle up to
        // visible, then settle lets its pending work finish before the test asserts on lists.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        AppDriver.settle();
        // The controller is returned rather than the activity so tests can call get() again after
        // the screen has reacted to a picker result.
        return screen;
    }

    private static MovieActivity movies() throws Exception {
        // The movie tile stores its download date under date_movies, which open waits for.
        return open(MovieActivity.class, R.id.select_movie, "date_movies").get();
    }

    private static SeriesActivity series() throws Exception {
        // Same as movies, for the series tile and its date_series key.
        return open(SeriesActivity.class, R.id.select_serials, "date_series").get();
    }

    /** The titles of movies or series, the ids of episodes or categories. */
    private static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        // Movies and series give their titles, episodes and categories their ids; anything else is
        // cast to CategoryItem and throws, so only these four types may be passed.
        for (Object o : items) {
            out.add(o instanceof MovieItem ? ((MovieItem) o).title : o instanceof ShowItem ? ((ShowItem) o).title
                    : o instanceof EpisodeInfo ? ((EpisodeInfo) o).id : ((CategoryItem) o).id);
        }
        return out;
    }

    /** Checks the first category in the picker the screen opens, and returns the picker's result to the screen. */
    private static void hideFirstCategory(Activity screen, String type) {
        // The filter button starts the picker for a result, so the intent is taken from the
        // screen's pending started-for-result activities.
        screen.findViewById(R.id.btn_cat_filter).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker is told by cat_type which kind of categories to list; the tests pass movie or
        // series.
        assertEquals(type, intent.getStringExtra("cat_type"));
        FilterCategoriesActivity picker = AppDriver.launch(FilterCategoriesActivity.class, intent);
        // Clicking row 0 checks the first listed category, the first server category after the
        // fixed lists, 10 for movies and 20 for series.
        AppDriver.clickItem(picker.findViewById(R.id.rv), 0);
        // Finishing sets the picker's result code and intent, which the screen can only see once
        // they are handed over.
        picker.finish();
        // Robolectric does not pass a result from one activity to another on its own;
        // receiveResult calls the screen's onActivityResult with the picker's result, after which
        // settle lets the screen reload.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle();
    }

    /** Chooses descending in the sort dialog the screen's button opens. */
    private static void sortDescending(Activity screen) {
        screen.findViewById(R.id.btn_filter).performClick();
        // The dialog the button just opened, so the view ids below are looked up in it and not in
        // the screen.
        Dialog dialog = AppDriver.latestDialog();
        // rd_1 is the descending choice; submit applies it and the screen reloads in that order.
        dialog.findViewById(R.id.rd_1).performClick();
        dialog.findViewById(R.id.btn_submit_filter).performClick();
    }

    /** The movie tile lists the fixed lists and the server's categories, shows a category page by page and loads more. */
    @Test
    public void browseMoviesByCategoryAndLoadMore() throws Exception {
        // Adds 22 copies of the third movie, ids 2301 to 2322 and names Comedy 1 to Comedy 22, so
        // with the data's own two movies its category holds 24, more than one page.
        edit("vod_streams.json", json -> {
            for (int i = 1; i <= 22; i++) {
                // deepCopy is needed: adding the same object again would make every entry share
                // one stream_id and name.
                JsonObject m = json.getAsJsonArray().get(2).getAsJsonObject().deepCopy();
                m.addProperty("stream_id", 2300 + i);
                m.addProperty("name", "Comedy " + i);
                json.getAsJsonArray().add(m);
            }
        });
        MovieActivity screen = movies();
        // Four fixed lists, 01 to 04, come before the server's categories 10, 11 and 12, so
        // category 11 sits at index 5 and 12 at index 6.
        assertEquals(List.of("01", "02", "03", "04", "10", "11", "12"), titles(screen.categories));
        assertEquals(List.of("Harbour Chase", "Night Convoy"), titles(screen.movies));
        // Only two movies are shown here, fewer than a page, so no load-more footer is added.
        assertEquals(0, screen.footerAdapter.getItemCount());

        AppDriver.clickItem(screen.categoryList, 5);
        // The first page holds 20 movies, while totalCount already reports all 24 the category
        // has.
        assertTrue(AppDriver.waitFor(() -> screen.movies.size() == 20, 3000));
        assertEquals("The Wrong Wedding", screen.movies.get(0).title);
        assertEquals(24, screen.totalCount);
        // Position 20 is the row just past the twenty loaded movies; clicking it loads the next
        // page, 24 minus 20, so 4 more.
        AppDriver.clickItem(screen.movieGrid, 20);
        assertTrue(AppDriver.waitFor(() -> screen.movies.size() == 24, 3000));
        assertEquals("Comedy 22", screen.movies.get(23).title);
        // Once all 24 are loaded the footer is removed.
        assertEquals(0, screen.footerAdapter.getItemCount());

        // Index 2 is a fixed list; it puts Comedy 22, the last copy appended to the data, first.
        AppDriver.clickItem(screen.categoryList, 2);
        assertTrue(AppDriver.waitFor(() -> !screen.movies.isEmpty(), 3000));
        assertEquals("Comedy 22", screen.movies.get(0).title);
        // A card reused after a movie rated 0 shows the next movie's stars.
        screen.movies.get(0).rating = "0";
        // Rating 0 hides a card's stars, so binding movie 0 and then rebinding the same card to
        // movie 1 checks the stars are shown again for a rated movie.
        assertEquals(View.VISIBLE, AppDriver.rebound(screen.movieGrid, 0, 1).findViewById(R.id.ll_card_star).getVisibility());
    }

    /** Recently watched lists what the player stored; Recommended the unwatched movies of the same categories. */
    @Test
    public void recentlyWatchedAndRecommendedMovies() throws Exception {
        MovieActivity screen = movies();
        // As the player stores a movie it plays: without its category.
        new DatabaseHelper(screen).addToRecent("recent_movie", new MovieItem("Harbour Chase", "2201", "", "7.4", "", ""), 20);
        // Index 1 is the recently watched list, which shows the stored movie even though it was
        // stored with empty categories.
        AppDriver.clickItem(screen.categoryList, 1);
        assertTrue(AppDriver.waitFor(() -> titles(screen.movies).equals(List.of("Harbour Chase")), 3000));
        // Index 3 is Recommended; Harbour Chase is left out as watched, and Night Convoy, the
        // other movie of the default list, is suggested.
        AppDriver.clickItem(screen.categoryList, 3);
        assertTrue(AppDriver.waitFor(() -> titles(screen.movies).equals(List.of("Night Convoy")), 3000));
        assertEquals(0, screen.footerAdapter.getItemCount());
    }

    /** A playlist login lists its movie groups as categories and searches its movies. */
    @Test
    public void playlistMoviesAndSearch() throws Exception {
        // A playlist login fetches its file over HTTP, so the server must be running before the
        // URL is added.
        AppDriver.startServer();
        AddPlaylistActivity add = AppDriver.launch(AddPlaylistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPlaylistActivity.class).putExtra("from", ""));
        // Switches the form to its URL mode so the URL field is what the add button reads.
        add.findViewById(R.id.tv_mode_url).performClick();
        add.etName.setText("My list");
        add.etUrl.setText(IptvServer.baseUrl() + "playlist.m3u");
        add.findViewById(R.id.ll_btn_add).performClick();
        // Adding the playlist signs in and leads to the home screen, which follow returns within
        // 5000 ms.
        Activity home = AppDriver.follow(add, 5000);
        home.findViewById(R.id.select_movie).performClick();
        MovieActivity screen = (MovieActivity) AppDriver.follow(home, 2000);
        // A playlist login opens the movie screen in its playlist mode, which has no category
        // picker.
        assertEquals("playlist", screen.pageType);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_cat_filter).getVisibility());
        // The playlist's group names become the categories as they stand, and the first group's
        // movie is shown at once.
        assertEquals(List.of("Movies, Action", "Movies, Comedy"), titles(screen.categories));
        assertEquals(List.of("Harbour Chase"), titles(screen.movies));
        // Index 1 is the second group, whose only movie is The Wrong Wedding.
        AppDriver.clickItem(screen.categoryList, 1);
        assertTrue(AppDriver.waitFor(() -> titles(screen.movies).equals(List.of("The Wrong Wedding")), 3000));

        SearchActivity search = openSearch(screen, "harbour");
        // The search screen is told by the page extra to search the playlist's movies rather than
        // the server's.
        assertEquals("MoviePlaylist", search.getIntent().getStringExtra("page"));
        AppDriver.clickItem(search.recyclerView, 0);
        Intent details = AppDriver.nextStarted(search, 1000);
        // The result opens the details with the movie's name from the playlist.
        assertEquals("Harbour Chase", details.getStringExtra("stream_name"));
    }

    /** Without a network the details say so and ask nothing; a movie the server does not know shows the server error. */
    @Test
    public void detailsWithoutNetworkOrUnknownMovie() throws Exception {
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        // The server has no movie 9999, so the details cannot be loaded.
        DetailsMovieActivity unknown = AppDriver.launch(DetailsMovieActivity.class, movieIntent(home, "9999", "Gone"));
        AppDriver.settle();
        assertEquals(unknown.getString(R.string.err_server_not_connected), ShadowToast.getTextOfLatestToast());
        // The name taken from the intent is kept even though the details request failed.
        assertEquals("Gone", unknown.streamName);

        // From here on the shadow reports no active network, so each details screen launched after
        // this finds itself offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DetailsMovieActivity movie = AppDriver.launch(DetailsMovieActivity.class, movieIntent(home, "2201", "Harbour Chase"));
        assertEquals(movie.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        // Offline, nothing is asked of the server, so the plot stays empty.
        assertEquals("", ((TextView) movie.findViewById(R.id.tv_plot)).getText().toString());
        DetailsSeriesActivity series = AppDriver.launch(DetailsSeriesActivity.class, new Intent(home, DetailsSeriesActivity.class)
                .putExtra("series_id", "3301").putExtra("series_name", "Coastline"));
        assertEquals(series.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        // The series details also ask nothing offline: no seasons are listed and the empty layout
        // is shown instead.
        assertTrue(series.seasonList.isEmpty());
        assertEquals(View.VISIBLE, series.emptyLayout.getVisibility());
    }

    /** Sort descending reloads the category from its last movie, cancel turns it back; the category picker hides a category. */
    @Test
    public void sortMoviesAndPickCategories() throws Exception {
        // Uses open rather than movies so that controller.get() can be called again after the
        // picker result.
        ActivityController<MovieActivity> controller = open(MovieActivity.class, R.id.select_movie, "date_movies");
        MovieActivity screen = controller.get();
        sortDescending(screen);
        // Descending reverses the default list, which holds these two movies.
        assertTrue(AppDriver.waitFor(() -> titles(screen.movies).equals(List.of("Night Convoy", "Harbour Chase")), 3000));
        // The chosen order is stored under movie_order and read back here through a fresh helper
        // on the same screen.
        assertTrue(new ConnectivityHelper(screen, 0).getBoolean("movie_order"));
        screen.findViewById(R.id.btn_filter).performClick();
        // Cancel in the sort dialog goes back to the ascending order.
        AppDriver.latestDialog().findViewById(R.id.btn_cancel_filter).performClick();
        assertTrue(AppDriver.waitFor(() -> titles(screen.movies).equals(List.of("Harbour Chase", "Night Convoy")), 3000));

        hideFirstCategory(screen, "movie");
        MovieActivity rebuilt = controller.get();
        // The first server category, 10, is hidden, so it is gone from the list while the fixed
        // lists stay.
        assertEquals(List.of("01", "02", "03", "04", "11", "12"), titles(rebuilt.categories));
        // With 10 hidden the default movies change from Harbour Chase and Night Convoy to The
        // Wrong Wedding and Late Checkout.
        assertEquals(List.of("The Wrong Wedding", "Late Checkout"), titles(rebuilt.movies));
    }

    /** Search finds movies by part of their name; an unknown name shows the empty message. */
    @Test
    public void searchMovies() throws Exception {
        MovieActivity screen = movies();
        // WED in capitals finds The Wrong Wedding, so matching ignores case and uses part of the
        // name.
        SearchActivity search = openSearch(screen, "WED");
        assertEquals("Movie", search.getIntent().getStringExtra("page"));
        assertEquals(1, search.recyclerView.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(search.recyclerView).contains("The Wrong Wedding"));
        searchFor(search, "nothing like it");
        // A query with no match shows a toast and the empty container rather than an empty list
        // alone.
        assertEquals(search.getString(R.string.err_no_data_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.emptyContainer.getVisibility());
    }

    /** An adult category asks for the PIN set in the parental control: a wrong one keeps it locked, the right one opens it. */
    @Test
    public void adultMovieCategoryAsksForPin() throws Exception {
        MovieActivity screen = movies();
        // The PIN must be set before the adult category is tapped, or there is nothing for the
        // lock to compare with.
        setPin(screen, "4321");
        // Index 6 is category 12, the adult one.
        AppDriver.clickItem(screen.categoryList, 6);
        Dialog lock = AppDriver.latestDialog();
        assertTrue(lock.isShowing());
        TextView password = lock.findViewById(R.id.et_password_adult);
        password.setText("1111");
        lock.findViewById(R.id.tv_unlock_adult).performClick();
        AppDriver.settle();
        // A wrong PIN puts an error on the field and leaves the dialog open and the list empty.
        assertNotNull(password.getError());
        assertTrue(screen.movies.isEmpty());
        password.setText("4321");
        // Same dialog, now with the PIN set earlier, so the category opens and loads.
        lock.findViewById(R.id.tv_unlock_adult).performClick();
        assertTrue(AppDriver.waitFor(() -> !screen.movies.isEmpty(), 3000));
        assertEquals(List.of("Private Screening"), titles(screen.movies));
    }

    /** A movie card opens its details from get_vod_info; play starts the player with the movie; the heart adds it to the favourites list and takes it off again. */
    @Test
    public void movieDetailsPlayAndFavourite() throws Exception {
        MovieActivity screen = movies();
        // Item 1 of the default list is Night Convoy, movie 2202.
        AppDriver.clickItem(screen.movieGrid, 1);
        DetailsMovieActivity details = (DetailsMovieActivity) AppDriver.follow(screen, 2000);
        Intent opened = details.getIntent();
        assertEquals("2202", opened.getStringExtra("stream_id"));
        assertEquals("Night Convoy", opened.getStringExtra("stream_name"));
        // The card passes on the icon URL and rating it got from the server's list.
        assertEquals(IptvServer.baseUrl() + "images/movie2202.png", opened.getStringExtra("stream_icon"));
        assertEquals("6.8", opened.getStringExtra("stream_rating"));
        AppDriver.settle();
        List<String> texts = AppDriver.texts(details.getWindow().getDecorView());
        // The details show what get_vod_info returns for 2202: director, release date, duration,
        // genre and plot, plus the play label.
        assertTrue(texts.containsAll(List.of("Night Convoy", "J. Brandt", "2019-09-02", "01:33:00", "Action",
                "Three drivers cross the desert by night.", details.getString(R.string.play))));

        // Play starts the player with the movie's id, title and container extension.
        details.findViewById(R.id.ll_play_movie).performClick();
        Intent play = AppDriver.nextStarted(details, 1000);
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("movie", play.getStringExtra("player_type"));
        assertEquals("2202", play.getStringExtra("movie_id"));
        assertEquals("Night Convoy", play.getStringExtra("movie_title"));
        assertEquals("mkv", play.getStringExtra("movie_container"));

        // The heart toggles; the first tap stores the movie as a favourite.
        details.findViewById(R.id.iv_fav).performClick();
        assertEquals(details.getString(R.string.fav_success), ShadowToast.getTextOfLatestToast());
        details.finish();
        // Index 0 is the favourites list, which now holds only Night Convoy.
        AppDriver.clickItem(screen.categoryList, 0);
        assertTrue(AppDriver.waitFor(() -> titles(screen.movies).equals(List.of("Night Convoy")), 3000));

        // Opening the same movie from favourites and tapping the heart again takes it off.
        AppDriver.clickItem(screen.movieGrid, 0);
        DetailsMovieActivity again = (DetailsMovieActivity) AppDriver.follow(screen, 2000);
        again.findViewById(R.id.iv_fav).performClick();
        assertEquals(again.getString(R.string.fav_remove_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new DatabaseHelper(again).exists("fav_movie", "2202"));
    }

    /** A movie watched before offers resume with its progress; the trailer plays its YouTube id; images list TMDB's backdrops and open full size; a cast name shows on a tap. */
    @Test
    public void movieDetailsResumeTrailerImagesCast() throws Exception {
        // Gives movie 2203 a trailer id before anything is loaded, so its details offer the
        // trailer.
        edit("vod_info.json", json -> json.getAsJsonObject().getAsJsonObject("2203").getAsJsonObject("info")
                .addProperty("youtube_trailer", "tr2203"));
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        // Stores a watched position for 2203 as the player would; the 40 becomes the progress
        // bar's value.
        new DatabaseHelper(home).updateSeek("movie_seek", "2376000", "40", "2203", "The Wrong Wedding");
        DetailsMovieActivity details = AppDriver.launch(DetailsMovieActivity.class, movieIntent(home, "2203", "The Wrong Wedding"));
        AppDriver.settle();
        // A stored position turns the play button into resume.
        assertEquals(details.getString(R.string.resume), ((TextView) details.findViewById(R.id.tv_play_movie)).getText().toString());
        ProgressBar watched = details.findViewById(R.id.pr_movies);
        assertEquals(View.VISIBLE, watched.getVisibility());
        assertEquals(40, watched.getProgress());

        details.findViewById(R.id.ll_play_trailer).performClick();
        Intent trailer = AppDriver.nextStarted(details, 500);
        assertEquals("tr2203", trailer.getStringExtra("stream_id"));
        // The trailer intent is launched as is, and the player page receives the trailer id with a
        // start time of 0.0.
        YouTubePlayerActivity youTube = AppDriver.launch(YouTubePlayerActivity.class, trailer);
        assertEquals("javascript:loadVideo('tr2203', 0.0)", shadowOf((WebView) youTube.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Tapping cast member 1 shows that member's name as a toast.
        AppDriver.clickItem(details.findViewById(R.id.rv_cast), 1);
        assertEquals("Ben Ford", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.ll_images).performClick();
        Intent images = AppDriver.nextStarted(details, 500);
        // The images button hands the gallery the movie's TMDB id from get_vod_info.
        assertEquals("100203", images.getStringExtra("tmdb_id"));
        // The gallery's static endpoints are pointed at the local server before it is launched;
        // restoreData sets them back.
        GalleryActivity.tmdbApiUrl = IptvServer.baseUrl() + "3/";
        GalleryActivity.tmdbApiKey = "test-key";
        GalleryActivity.tmdbImageUrl = IptvServer.baseUrl() + "images";
        GalleryActivity gallery = AppDriver.launch(GalleryActivity.class, images);
        // The gallery lists the two backdrops the server returns for this id.
        assertTrue(AppDriver.waitFor(() -> gallery.imageList.size() == 2, 3000));
        assertEquals("/wedding-2.png", gallery.imageList.get(1).path);
        AppDriver.clickItem(gallery.recyclerView, 1);
        // A tapped image opens full size in the shared dialog of DialogHelper, which holds a
        // wallpaper image view.
        assertTrue(DialogHelper.dialog.isShowing());
        assertNotNull(DialogHelper.dialog.findViewById(R.id.iv_wallpaper));
    }

    /** The intent a movie card or search result opens the details with. */
    private static Intent movieIntent(Activity from, String id, String name) {
        // The icon URL follows the server's images path for the id; the rating is always 8.1,
        // whatever the movie.
        return new Intent(from, DetailsMovieActivity.class).putExtra("stream_id", id).putExtra("stream_name", name)
                .putExtra("stream_icon", IptvServer.baseUrl() + "images/movie" + id + ".png").putExtra("stream_rating", "8.1");
    }

    // ── Series ──────────────────────────────────────────────────────────────

    /** Adds count series named "Forest n" to Documentary (21), after the two of the data. */
    private static void moreSeries(int count) throws Exception {
        // Each copy takes series 1's fields, its category included, with ids 3401 up to 3400 plus
        // count and names Forest 1 upward.
        edit("series.json", json -> {
            for (int i = 1; i <= count; i++) {
                // deepCopy keeps each added series a separate object with its own id and name.
                JsonObject show = json.getAsJsonArray().get(1).getAsJsonObject().deepCopy();
                show.addProperty("series_id", 3400 + i);
                show.addProperty("name", "Forest " + i);
                json.getAsJsonArray().add(show);
            }
        });
    }

    /** The series tile lists the fixed lists and the server's categories, shows a category page by page and loads more. */
    @Test
    public void browseSeriesByCategoryAndLoadMore() throws Exception {
        // 21 added plus Deep Forests makes 22 series in category 21, more than one page of 20.
        moreSeries(21);
        SeriesActivity screen = series();
        // Four fixed lists, then server categories 20 and 21, so 21 sits at index 5.
        assertEquals(List.of("01", "02", "03", "04", "20", "21"), titles(screen.categories));
        assertEquals(List.of("Coastline"), titles(screen.series));
        AppDriver.clickItem(screen.categoryList, 5);
        assertTrue(AppDriver.waitFor(() -> screen.series.size() == 20, 3000));
        assertEquals("Deep Forests", titles(screen.series).get(0));
        // Unlike the movie test, the series list has a second page, so the load-more footer is
        // shown after the first 20.
        assertEquals(1, screen.footerAdapter.getItemCount());
        // Position 20 is the load-more row; it fetches the remaining 22 minus 20, so 2.
        AppDriver.clickItem(screen.seriesList, 20);
        assertTrue(AppDriver.waitFor(() -> screen.series.size() == 22, 3000));
        assertEquals("Forest 21", titles(screen.series).get(21));
        // With all 22 loaded the footer goes away.
        assertEquals(0, screen.footerAdapter.getItemCount());
        // A card reused after a series rated 0 shows the next series' stars.
        ((ShowItem) screen.series.get(0)).rating = "0";
        // The zero rating hides stars on card 0; rebinding that card to series 1 must show stars
        // again.
        assertEquals(View.VISIBLE, AppDriver.rebound(screen.seriesList, 0, 1).findViewById(R.id.ll_card_star).getVisibility());
    }

    /** Sort descending reloads the category from its last series; the category picker hides a category. */
    @Test
    public void sortSeriesAndPickCategories() throws Exception {
        // Category 21 then holds Deep Forests, Forest 1 and Forest 2.
        moreSeries(2);
        ActivityController<SeriesActivity> controller = open(SeriesActivity.class, R.id.select_serials, "date_series");
        SeriesActivity screen = controller.get();
        AppDriver.clickItem(screen.categoryList, 5);
        sortDescending(screen);
        // Descending lists category 21 from its last series back to its first.
        assertTrue(AppDriver.waitFor(() -> titles(screen.series).equals(List.of("Forest 2", "Forest 1", "Deep Forests")), 3000));
        // The series order is stored separately from the movie order, under series_order.
        assertTrue(new ConnectivityHelper(screen, 0).getBoolean("series_order"));
        hideFirstCategory(screen, "series");
        // Hiding the first server category, 20, leaves the fixed lists and 21.
        assertEquals(List.of("01", "02", "03", "04", "21"), titles(controller.get().categories));
    }

    /** Search on the series screen finds series by part of their name; a result opens its details. */
    @Test
    public void searchSeries() throws Exception {
        SeriesActivity screen = series();
        // Only Deep Forests matches forest here, since this test adds no Forest copies.
        SearchActivity search = openSearch(screen, "forest");
        assertEquals("Series", search.getIntent().getStringExtra("page"));
        assertEquals(1, search.recyclerView.getAdapter().getItemCount());
        AppDriver.clickItem(search.recyclerView, 0);
        Intent details = AppDriver.nextStarted(search, 1000);
        // The result opens the details with the series' id and name.
        assertEquals("3302", details.getStringExtra("series_id"));
        assertEquals("Deep Forests", details.getStringExtra("series_name"));
    }

    /** A series category named as adult asks for the PIN before it lists anything. */
    @Test
    public void adultSeriesCategoryAsksForPin() throws Exception {
        edit("series_categories.json", json -> {
            JsonObject adult = json.getAsJsonArray().get(0).getAsJsonObject().deepCopy();
            // A copy of the first category with a new id 22 and a name that marks it as adult.
            adult.addProperty("category_id", "22");
            adult.addProperty("category_name", "XXX Night");
            json.getAsJsonArray().add(adult);
        });
        // Moves Deep Forests into category 22, so the adult category has one series to show once
        // unlocked.
        edit("series.json", json -> json.getAsJsonArray().get(1).getAsJsonObject().addProperty("category_id", "22"));
        SeriesActivity screen = series();
        setPin(screen, "4321");
        // The added category comes after 01 to 04, 20 and 21, at index 6.
        AppDriver.clickItem(screen.categoryList, 6);
        Dialog lock = AppDriver.latestDialog();
        assertTrue(lock.isShowing());
        // Nothing is listed while the lock is showing.
        assertTrue(screen.series.isEmpty());
        ((TextView) lock.findViewById(R.id.et_password_adult)).setText("4321");
        lock.findViewById(R.id.tv_unlock_adult).performClick();
        assertTrue(AppDriver.waitFor(() -> titles(screen.series).equals(List.of("Deep Forests")), 3000));
    }

    /** Sets the parental PIN through the settings' parental control dialog. */
    private static void setPin(Activity screen, String pin) {
        // Creating the holder opens the parental control dialog itself; the object is not kept,
        // only its dialog is used.
        new DialogHolder(screen);
        // The new-PIN and confirm fields both get the same PIN so saving accepts it.
        Dialog dialog = AppDriver.latestDialog();
        ((TextView) dialog.findViewById(R.id.et_parental_new)).setText(pin);
        ((TextView) dialog.findViewById(R.id.et_parental_confirm)).setText(pin);
        dialog.findViewById(R.id.tv_save_parental).performClick();
    }

    /** A series card opens its details from get_series_info; the heart stores it as a favourite, listed under Favourites, and the details tell the list to refresh; the trailer plays its YouTube id. */
    @Test
    public void seriesDetailsFavouriteAndTrailer() throws Exception {
        // Gives Coastline, the first series, a trailer id in the list data before the screen loads
        // it.
        edit("series.json", json -> json.getAsJsonArray().get(0).getAsJsonObject().addProperty("youtube_trailer", "tr3301"));
        SeriesActivity screen = series();
        AppDriver.clickItem(screen.seriesList, 0);
        DetailsSeriesActivity details = (DetailsSeriesActivity) AppDriver.follow(screen, 2000);
        assertEquals("3301", details.getIntent().getStringExtra("series_id"));
        AppDriver.settle();
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).containsAll(List.of("Coastline", "S. Varga",
                "2020-10-01", "Drama", "Ada Moss, Ken Lowe", "A coastguard station and the people who keep it running.")));
        // The seasons come from get_series_info for 3301, in order.
        assertEquals(List.of("Season 1", "Season 2"), List.of(details.seasonList.get(0).name, details.seasonList.get(1).name));

        details.findViewById(R.id.iv_fav).performClick();
        assertEquals(details.getString(R.string.fav_success), ShadowToast.getTextOfLatestToast());
        // The favourite is written to the database under fav_series straight away.
        assertTrue(new DatabaseHelper(details).exists("fav_series", "3301"));

        details.findViewById(R.id.ll_play_trailer).performClick();
        assertEquals("tr3301", AppDriver.nextStarted(details, 500).getStringExtra("stream_id"));
        details.finish();
        // Finishing with a changed favourite returns RESULT_OK, which tells the series screen to
        // refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Index 0 is the favourites list, now holding Coastline.
        AppDriver.clickItem(screen.categoryList, 0);
        assertTrue(AppDriver.waitFor(() -> titles(screen.series).equals(List.of("Coastline")), 3000));
    }

    /** Seasons switch the episode list; a watched episode shows its progress; the sort reverses the episodes; a picked episode plays with the season's episodes handed to the player and lists the series as recently watched. */
    @Test
    public void seriesSeasonsEpisodesAndPlay() throws Exception {
        Activity home = AppDriver.signIn(AppDriver.USER, AppDriver.PASSWORD);
        // Stores a watched position for episode 44102 with 52 as its progress, before the details
        // read their episodes.
        new DatabaseHelper(home).updateSeek("epi_seek", "1400000", "52", "44102", "Coastline - S01E02 - Fog");
        Intent intent = new Intent(home, DetailsSeriesActivity.class).putExtra("series_id", "3301")
                .putExtra("series_name", "Coastline").putExtra("series_cover", "").putExtra("series_rating", "7.9");
        DetailsSeriesActivity details = AppDriver.launch(DetailsSeriesActivity.class, intent);
        AppDriver.settle();
        // Season 1 is selected first, so its two episodes are listed.
        assertEquals(List.of("44101", "44102"), titles(details.episodeList));
        RecyclerView rows = details.episodeView;
        // Robolectric lays nothing out on its own; measuring at 1280 wide and up to 2000 high and
        // laying the list out creates the row holders, which findViewHolderForAdapterPosition
        // would otherwise not find.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        ProgressBar unwatched = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pr_episodes);
        ProgressBar watched = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pr_episodes);
        // Only the episode with a stored position shows a progress bar.
        assertEquals(View.GONE, unwatched.getVisibility());
        assertEquals(View.VISIBLE, watched.getVisibility());
        assertEquals(52, watched.getProgress());
        // Row 1 is episode 44102.
        AppDriver.clickItem(rows, 1);

        Intent play = AppDriver.nextStarted(details, 1000);
        assertEquals("episodes", play.getStringExtra("player_type"));
        // The player receives the whole season and the picked index through these static fields of
        // AdsConfig rather than through the intent.
        assertEquals(1, AdsConfig.episodePosition);
        assertEquals(details.episodeList, AdsConfig.episodeList);
        // Playing an episode stores its series as recently watched.
        assertEquals(List.of("Coastline"), titles(new DatabaseHelper(details).getSeriesList("recent_series")));

        RecyclerView seasons = details.findViewById(R.id.rv_seasons);
        // Checks the second season's row is laid out and shown before tapping it.
        assertTrue(seasons.findViewHolderForAdapterPosition(1).itemView.isShown());
        AppDriver.clickItem(seasons, 1);
        // Season 2 has one episode.
        assertEquals(List.of("44201"), titles(details.episodeList));

        AppDriver.clickItem(seasons, 0);
        // Season 1 again, then the descending sort reverses its two episodes.
        sortDescending(details);
        assertTrue(AppDriver.waitFor(() -> titles(details.episodeList).equals(List.of("44102", "44101")), 3000));
    }

    /** Opens the screen's search and searches for the text; returns the search screen. */
    private static SearchActivity openSearch(Activity screen, String text) throws Exception {
        // Each screen's search icon opens the search screen with its own page extra.
        screen.findViewById(R.id.iv_search).performClick();
        // follow takes the started activity within 2000 ms and returns it as the search screen.
        SearchActivity search = (SearchActivity) AppDriver.follow(screen, 2000);
        searchFor(search, text);
        return search;
    }

    private static void searchFor(SearchActivity search, String text) {
        // The query is taken from the field when the icon is tapped, so the text is set first.
        search.searchField.setText(text);
        search.findViewById(R.id.iv_search).performClick();
        // Lets the search finish before callers read its results or toast.
        AppDriver.settle();
    }
}
