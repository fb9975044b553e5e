/*
 * Robolectric tests of the app's download and local-video flows against the local IptvServer.
 * Downloads are switched on through downloadsOn, which also empties DownloadService's static
 * downloadList and activeDownloads, because those lists outlive a test. A tap that starts a
 * download only queues service intents. runService hands those intents to DownloadService, and the
 * test then waits for downloadList to empty. Permission prompts are answered by grant, and the
 * Videos provider lists the files written under the cache directory for LocalStorageActivity.
 * State is shared through SessionPrefs, the DownloadService statics and Videos.paths, so paths
 * must be set before the provider is queried.
 */
package lantevik.welmetro.jobs;

import static lantevik.welmetro.jobs.PlayerJobsTest.base;
import static lantevik.welmetro.jobs.PlayerJobsTest.click;
import static lantevik.welmetro.jobs.PlayerJobsTest.ready;
import static lantevik.welmetro.jobs.PlayerJobsTest.row;
import static lantevik.welmetro.jobs.PlayerJobsTest.rows;
import static lantevik.welmetro.jobs.PlayerJobsTest.text;
import static lantevik.welmetro.jobs.PlayerJobsTest.uri;
import static lantevik.welmetro.jobs.PlayerJobsTest.vod;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.models.DownloadItem;
import lantevik.welmetro.AppDriver;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.DownloadService;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.LocalStorageActivity;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import store.cood.istar.R;

/** Downloads and local files, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /** Download a movie (mobile data only when allowed), "downloading 0%", cancel, finish. */
    @Test
    public void movieDownloadCancelAndFinish() throws Exception {
        Context app = downloadsOn();
        SessionPrefs prefs = new SessionPrefs(app);
        // With mobile data refused, the first tap must show the restricted toast and queue
        // nothing. After the pref is turned on, the second tap queues the URL built from base,
        // user, password and stream id 2201.
        prefs.prefs.edit().putBoolean("download_mobile_allowed", false).commit();
        DetailsMovieActivity d = PlayerJobsTest.movieDetails();
        click(d, R.id.iv_download);
        assertEquals(d.getString(R.string.err_download_network_restricted), ShadowToast.getTextOfLatestToast());
        prefs.prefs.edit().putBoolean("download_mobile_allowed", true).commit();
        click(d, R.id.iv_download);
        assertEquals(base() + "movie/demo/demo1234/2201.mp4", DownloadService.downloadList.get(0).url);
        // Advancing the clock lets the screen's status refresh run. The service has not run yet,
        // so the status still reads 0%.
        AppDriver.advance(1000);
        assertEquals(d.getString(R.string.downloading) + " 0%", text(d, R.id.tv_download_status));
        // The close tap comes before the service is run. Once runService delivers the queued
        // intents and the clock moves, the close button is expected to be hidden.
        click(d, R.id.iv_download_close);
        runService(app);
        AppDriver.advance(1000);
        assertEquals(View.GONE, d.findViewById(R.id.iv_download_close).getVisibility());
        click(d, R.id.iv_download);
        // The third tap is carried through. waitFor polls for up to 5 s until the service has
        // emptied downloadList.
        runService(app);
        assertTrue(AppDriver.waitFor(DownloadService.downloadList::isEmpty, 5000));
        AppDriver.advance(1000);
        assertEquals(d.getString(R.string.downloaded), text(d, R.id.tv_download_status));
        // A tap on a finished download shows only the already-downloaded toast.
        click(d, R.id.iv_download);
        assertEquals(d.getString(R.string.already_download), ShadowToast.getTextOfLatestToast());
    }

    /** Download an episode under its series; row states; cancel a running one. */
    @Test
    public void episodeDownloadStateAndCancel() throws Exception {
        Context app = downloadsOn();
        DetailsSeriesActivity d = PlayerJobsTest.seriesDetails();
        RecyclerView list = d.findViewById(R.id.rv_episodes);
        assertEquals(d.getString(R.string.download), status(list, 0));
        // Row 0 is episode 44101, and its item's group is the series name "Coastline".
        row(list, 0).findViewById(R.id.iv_episode_download).performClick();
        DownloadItem item = DownloadService.downloadList.get(0);
        assertEquals(base() + "series/demo/demo1234/44101.mp4", item.url);
        assertEquals("Coastline", item.getGroup());
        runService(app);
        assertTrue(AppDriver.waitFor(DownloadService.downloadList::isEmpty, 5000));
        // The adapter is rebound so that row 0 reads the now stored download state.
        d.episodeAdapter.notifyDataSetChanged();
        assertEquals(d.getString(R.string.downloaded), status(list, 0));
        // As the service shows a running download
        DownloadItem running = new DownloadItem("Coastline - S01E02 - Fog", "44102", "", base(), ".mp4");
        running.type = "download_episode";
        running.progress = 42;
        DownloadService.downloadList.add(running);
        DownloadService.activeDownloads.add(running);
        AppDriver.advance(1000);
        assertEquals(d.getString(R.string.downloading) + " 42%", status(list, 1));
        row(list, 1).findViewById(R.id.iv_episode_cancel).performClick();
        // The cancel takes effect only when runService delivers its intent. After that,
        // activeDownloads is empty and the row offers "download" again.
        runService(app);
        assertTrue(DownloadService.activeDownloads.isEmpty());
        assertEquals(d.getString(R.string.download), status(list, 1));
    }

    /**
     * The login choice's Downloads tile, after logging out, lists what was downloaded signed in;
     * folders after the storage grant; a download plays decrypted from any offset; delete.
     */
    @Test
    public void downloadFoldersPlayAndDelete() throws Exception {
        // The login choice is reached first. downloadsOn then signs in within the same application
        // context.
        Activity choice = AppDriver.startApp();
        Context app = downloadsOn();
        download(app, "download_movie", new DownloadItem("Harbour Chase", "2201", "", base() + "movie/demo/demo1234/2201.mp4",
                ".mp4"));
        download(app, "download_episode", new DownloadItem("Coastline" + DownloadItem.GROUP_SEPARATOR + "Fog", "44102", "",
                base() + "series/demo/demo1234/44102.mp4", ".mp4"));
        // Clearing the session drops the sign-in, but both downloads must still be listed
        // afterwards.
        new SessionPrefs(app).clearSession(); // the home's logout: downloads stay the device's
        // The permission is denied so that the Downloads screen asks for it, and grant then
        // answers that request.
        shadowOf((Application) app).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        DownloadActivity a = (DownloadActivity) AppDriver.tapTile(choice, choice.getString(R.string._downloads));
        grant(a, Manifest.permission.READ_MEDIA_VIDEO);
        RecyclerView list = a.findViewById(R.id.rv);
        String one = a.getString(R.string.download_items_count, 1);
        // The top level holds a count row and a folder label for movies, then the same pair for
        // series, each counting one item.
        assertEquals(List.of(one, a.getString(R.string.download_movies_folder), one, a.getString(R.string.label_series)), rows(list));
        AppDriver.clickItem(list, 1);
        assertEquals(List.of(one, "Coastline"), rows(list));
        AppDriver.clickItem(list, 0);
        assertEquals(List.of("Fog"), rows(list));
        // The two back taps step from the "Fog" episode to the series list, then back to the top
        // level.
        click(a, R.id.iv_back_page);
        click(a, R.id.iv_back_page);
        AppDriver.clickItem(list, 0);
        assertEquals(List.of("Harbour Chase"), rows(list));
        AppDriver.clickItem(list, 0);
        Intent intent = AppDriver.nextStarted(a, 2000);
        String path = intent.getStringExtra("video_url");
        ExoPlayerActivity player = vod(intent);
        assertEquals(path, uri(player.player));
        ready(player.player);
        assertTrue(player.player.getDuration() > 900);
        // The downloaded file is read back through the player's own data source. From each offset
        // (0, 5, 16, 1000) it must yield exactly the plain bytes from that offset to the end. For
        // example, from 16 it reads plain.length - 16 bytes.
        byte[] plain = media();
        for (int from : new int[]{0, 5, 16, 1000}) {
            DataSource source = player.mediaDataSourceFactory.createDataSource();
            // open returns the number of bytes left from the offset, and the array is sized to
            // that. The loop reads until the array is full or read returns no more.
            byte[] read = new byte[(int) source.open(new DataSpec.Builder().setUri(Uri.parse(path)).setPosition(from).build())];
            for (int n = 0, r; n < read.length && (r = source.read(read, n, read.length - n)) > 0; n += r) {
            }
            source.close();
            assertArrayEquals(Arrays.copyOfRange(plain, from, plain.length), read);
        }
        // Earlier starts are cleared so the check after the long press sees only what the long
        // press itself started, which must be nothing.
        shadowOf(a).clearNextStartedActivities();
        AppDriver.longPress(AppDriver.clickable(row(list, 0)));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Yes on the delete dialog must remove the file, its download_movie database row and the
        // list row.
        AppDriver.latestDialog().findViewById(R.id.tv_dialog_yes).performClick();
        assertFalse(new File(path).exists());
        assertTrue(new DatabaseHelper(app).getDownloads("download_movie").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * The login choice's Local storage tile; local videos by folder after the grant; one plays from its
     * path, offline, no Cast.
     */
    @Test
    public void localVideosByFolder() throws Exception {
        Activity choice = AppDriver.startApp();
        Context app = PlayerJobsTest.signedIn();
        File root = new File(app.getCacheDir(), "videos");
        String[] files = {"Holiday/beach.mp3", "Camera/first.mp4", "Holiday/pier.mp4"};
        for (String name : files) {
            new File(root, name).getParentFile().mkdirs();
            Files.write(new File(root, name).toPath(), media());
        }
        // Videos.query reads this static field, so it has to be filled before the provider is set
        // up and queried.
        Videos.paths = Arrays.stream(files).map(name -> new File(root, name).getPath()).toArray(String[]::new);
        Robolectric.setupContentProvider(Videos.class, "media");
        LocalStorageActivity a = (LocalStorageActivity) AppDriver.tapTile(choice, choice.getString(R.string._local_storage));
        grant(a, Manifest.permission.READ_MEDIA_VIDEO);
        assertTrue(AppDriver.waitFor(() -> a.folderView.getAdapter() != null, 3000));
        // Folders are expected in the order they first appear in paths: Holiday with two files,
        // then Camera.
        assertEquals(List.of("Holiday", "Camera"), rows(a.folderView));
        assertEquals(2, a.filteredVideos.size());
        // Picking Camera filters the list to first.mp4. Picking Holiday again puts beach.mp3,
        // which is paths[0], first.
        AppDriver.clickItem(a.folderView, 1);
        assertEquals("first.mp4", a.filteredVideos.get(0).name);
        AppDriver.clickItem(a.folderView, 0);
        AppDriver.clickItem(a.videoView, 0);
        Intent intent = AppDriver.nextStarted(a, 2000);
        // The network is dropped before the player opens. The player must still play the local
        // path and hide the Cast route button.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExoPlayerActivity player = vod(intent);
        assertEquals(Videos.paths[0], uri(player.player));
        assertEquals(View.GONE, player.findViewById(R.id.media_route_button).getVisibility());
        ready(player.player);
    }

    /** The device's video files as MediaStore lists them (path, name). */
    public static final class Videos extends ContentProvider {
        /**
         * The field is static so the test and the provider instance built by Robolectric share it.
         * If it is still null when query runs, the loop throws NullPointerException.
         */
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Each row is filled by position, path then file name, so the query's projection must
            // name two columns in that order. MatrixCursor rejects a row whose length differs from
            // the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : paths) {
                cursor.addRow(new Object[]{path, new File(path).getName()});
            }
            return cursor;
        }

        /**
         * Only query is used; the other operations return nothing and change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static Context downloadsOn() throws Exception {
        Context app = PlayerJobsTest.signedIn();
        // is_download turns downloads on, and download_mobile_allowed lets them run on mobile
        // data. Both permissions are granted so that neither a storage nor a notification prompt
        // interrupts the flow.
        new SessionPrefs(app).prefs.edit().putBoolean("is_download", true).putBoolean("download_mobile_allowed", true).commit();
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
        DownloadService.downloadList.clear();
        DownloadService.activeDownloads.clear();
        return app;
    }

    /**
     * The whole download is run here: the request is queued, the service is run, and the test
     * waits for the queue to empty, so the file and its database row exist afterwards.
     */
    private static void download(Context app, String table, DownloadItem item) {
        new AdsHelper(app).startDownload(table, item);
        runService(app);
        assertTrue(AppDriver.waitFor(DownloadService.downloadList::isEmpty, 5000));
    }

    /** Hands the service the intents the app started it with, as Android would. */
    private static void runService(Context app) {
        // Each pending started-service intent gets a newly created service, started with start id
        // 1. settle then runs whatever the service posted.
        for (Intent intent; (intent = shadowOf((Application) app).getNextStartedService()) != null; ) {
            Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        }
        AppDriver.settle();
    }

    /** Answers the screen's storage request with a grant, as the system dialog does. */
    private static void grant(Activity a, String permission) {
        // The screen's last request must be for the expected permission. The grant is recorded on
        // the application before the result callback, so any check the activity makes afterwards
        // sees it granted.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf((Application) a.getApplication()).grantPermissions(permission);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.settle();
    }

    private static String status(RecyclerView list, int position) {
        // The clock is moved first so the list's periodic status update has run before the row is
        // read.
        AppDriver.advance(1000);
        return ((TextView) row(list, position).findViewById(R.id.tv_download_status)).getText().toString();
    }

    /** The bytes the server sends for a stream. */
    private static byte[] media() throws Exception {
        // These are the bytes of stream 1. Comparing them with the downloaded stream 2201 relies
        // on the server sending the same bytes for each stream.
        return PlayerJobsTest.get("movie/demo/demo1234/1.mp4");
    }
}
