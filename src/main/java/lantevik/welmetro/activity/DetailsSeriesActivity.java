/*
 * Loads one series from the server and drives its details page. onCreate reads the series id,
 * name, cover and rating from the intent, sets up views and adapters and calls reloadData.
 * reloadData's background task parses the answer into a SeriesInfo, a season list and a map from
 * season number to episodes. On the main thread these replace seasonList and seasonEpisodes, a
 * season is selected, and loadEpisodes copies its episodes into episodeList for the episode
 * adapter. A Handler polls download state between onResume and onPause, and finish reports a
 * changed favourite through the activity result.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import android.content.Intent;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.c1_2;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import e.SetupHelper;

import app.callbacks.DetailsSeriesClickListener;
import app.callbacks.DispatchClickListener;
import app.callbacks.InsetsPaddingListener;
import app.callbacks.PosterLoadCallback;
import app.callbacks.SeasonClickListener;
import app.callbacks.SeriesActionCallbacks;
import app.dispatch2.MultiCallback;
import app.lists.EpisodeAdapter;
import app.lists.SelectableListAdapter;
import app.models.DownloadItem;
import app.models.SeasonItem;
import app.models.SeriesInfo;
import app.network.ApiRequest;
import app.network.TaskExecutor;
import model.EpisodeInfo;
import models.ShowItem;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;

import store.cood.istar.R;

import util.RandomHolder;

/**
 * A series' details for the series_id of the intent, read from the Xtream server
 * (get_series_info): blurred cover, info, trailer, the seasons and the chosen season's episodes
 * with their watch progress. A picked episode plays in the VOD player after the interstitial gate.
 * With downloads on, each episode row shows its download state (polled every second while the
 * screen is in front) and starts or cancels its download.
 */
public class DetailsSeriesActivity extends BaseActivity {

    /** The position of the episode picked last. */
    public static int currentIndex;

    public SessionPrefs sharedPref;
    public DatabaseHelper database;
    /** Starts episode downloads and passes a picked episode through the interstitial gate. */
    public AdsHelper downloadHelper;
    public ActivityResultLauncher permissionLauncher;
    /**
     * These start as the intent's values; showInfo replaces name, cover and rating with the
     * server's when they are non-empty, and EpisodeSelector stores them in the recent list.
     */
    public String seriesId, seriesName, seriesCover, seriesRating;
    /**
     * Replaced by the server's trailer value in showInfo, which hides the trailer button while it
     * is empty.
     */
    public String trailerId = "";
    public SeriesInfo seriesInfo;
    /** The theme background, shown behind the page until the blurred cover arrives. */
    public int placeholderRes;
    /** Downloads allowed by the panel (is_download). */
    public boolean canUseFeatures;
    /** Download buttons shown: allowed and not turned off in the display settings. */
    public boolean isDownloadEnabled;
    public ImageView favoriteButton;
    /** Whether the series was a favourite when the screen opened. */
    public boolean favouriteAtStart;
    public TextView titleText, releaseText, genreText, directorText, castText, plotText;
    public ProgressBar progressBar;
    public FrameLayout emptyLayout;
    public RecyclerView episodeView;
    public final ArrayList<SeasonItem> seasonList = new ArrayList<>();
    /**
     * Maps each season number to its episodes in parsed order; loadEpisodes copies from here, so
     * these stored lists are never reordered.
     */
    public final Map<String, ArrayList<EpisodeInfo>> seasonEpisodes = new HashMap<>();
    /**
     * The season number shown now, empty when the series has no season with episodes; a reload
     * keeps it when that season still exists.
     */
    public String selectedSeason = "";
    /** The episodes of the selected season, in the order shown. */
    public final ArrayList<EpisodeInfo> episodeList = new ArrayList<>();
    public EpisodeAdapter episodeAdapter;
    public SelectableListAdapter seasonAdapter;
    public final EpisodeSelector episodeSelector = new EpisodeSelector();
    /** Held here because the image loader keeps only a weak reference to its target. */
    public PosterLoadCallback backgroundTarget;
    public TaskExecutor infoTask;
    /**
     * The Handler is bound to the main looper, so the download poll runs on the UI thread, where
     * the adapter may be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and drop a pending poll.
     */
    public final Runnable downloadPoll = this::refreshDownloadState;

    /**
     * Picks an episode of the list: remembers it, lists the series as recently watched (kept to
     * the recently-watched limit of the settings) and plays it after the interstitial gate.
     */
    public final class EpisodeSelector {
        public void select(int position) {
            currentIndex = position;
            // The entry is built from seriesName, seriesCover and seriesRating as they stand, so
            // after showInfo these are the server's values; the limit is 20 when movie_limit is
            // unset.
            database.addToRecent("recent_series", new ShowItem(seriesName, seriesId, seriesCover, seriesRating, ""),
                    sharedPref.prefs.getInt("movie_limit", 20));
            downloadHelper.showInterAd(position);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_details_series;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        SetupHelper.setup(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg_details), new InsetsPaddingListener(20));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupSystemBars(this);

        // The same theme background is used for both the blur and alpha layers, and loadPoster
        // overwrites the blur layer once a cover loads.
        placeholderRes = MainNavigator.getBackgroundResource(this);
        ((ImageView) findViewById(R.id.iv_bg_blur)).setImageResource(placeholderRes);
        ((ImageView) findViewById(R.id.iv_alpha)).setImageResource(placeholderRes);

        // DetailsSeriesClickListener gets one number per control here: 3 for back, 0 for
        // favourite, 1 for trailer and 2 for the filter button.
        findViewById(R.id.iv_back_page).setOnClickListener(new DetailsSeriesClickListener(this, 3));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        seriesId = getIntent().getStringExtra("series_id");
        seriesName = getIntent().getStringExtra("series_name");
        seriesCover = getIntent().getStringExtra("series_cover");
        seriesRating = getIntent().getStringExtra("series_rating");

        sharedPref = new SessionPrefs((Context) this);
        database = new DatabaseHelper(this);
        SeriesActionCallbacks callbacks = new SeriesActionCallbacks(this);
        // AdsHelper is handed the callbacks' onEpisodeSelected for a picked position, and the same
        // callbacks object receives the permission result below.
        downloadHelper = new AdsHelper(this, callbacks::onEpisodeSelected);
        canUseFeatures = sharedPref.isDownload();
        // Example: with is_download on and ui_download unset, the default true turns the download
        // buttons on; if either is off, they stay hidden.
        isDownloadEnabled = canUseFeatures && sharedPref.prefs.getBoolean("ui_download", true);
        permissionLauncher = registerForActivityResult(new c1_2(2), callbacks);

        titleText = findViewById(R.id.tv_page_title);
        titleText.setText(seriesName);
        releaseText = findViewById(R.id.tv_release);
        genreText = findViewById(R.id.tv_genre);
        directorText = findViewById(R.id.tv_directed);
        castText = findViewById(R.id.tv_cast);
        plotText = findViewById(R.id.tv_plot);
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        loadPoster(seriesCover);

        favoriteButton = findViewById(R.id.iv_fav);
        favoriteButton.setImageResource(database.exists("fav_series", seriesId) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        favoriteButton.setOnClickListener(new DetailsSeriesClickListener(this, 0));
        // This is read once when the screen opens; finish compares the database against it.
        favouriteAtStart = database.exists("fav_series", seriesId);
        findViewById(R.id.ll_play_trailer).setOnClickListener(new DetailsSeriesClickListener(this, 1));
        findViewById(R.id.btn_filter).setOnClickListener(new DetailsSeriesClickListener(this, 2));

        RecyclerView seasonView = findViewById(R.id.rv_seasons);
        seasonView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        seasonAdapter = new SelectableListAdapter(this, seasonList, new SeasonClickListener(this));
        seasonView.setAdapter(seasonAdapter);

        episodeView = findViewById(R.id.rv_episodes);
        episodeView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's fallback image for an episode without its own cover is the series cover.
        episodeAdapter = new EpisodeAdapter(this, episodeList, seriesCover == null ? "" : seriesCover,
                isDownloadEnabled, new MultiCallback(this, 14));
        episodeView.setAdapter(episodeAdapter);

        reloadData();
    }

    /** Loads the series from the server, then shows its info, its seasons and their episodes. */
    public final void reloadData() {
        // Offline, both spinners are hidden and setEmpty shows the empty row when no episodes are
        // listed yet.
        if (!NetworkUtils.isConnected(this)) {
            Toasty.makeText(this, getString(R.string.err_internet_not_connected), 0);
            findViewById(R.id.pb_trailer).setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            setEmpty();
            return;
        }
        // The earlier task is shut down before a new one replaces infoTask, since onDestroy only
        // reaches the one held in this field.
        if (infoTask != null) {
            infoTask.shutDown();
        }
        findViewById(R.id.pb_trailer).setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The request body carries the action, the series id and the stored credentials; it and
        // the URL are built on the main thread before the task starts.
        ApiRequest request = RandomHolder.getApiRequest("get_series_info", "series_id", seriesId,
                sharedPref.getUsername(), sharedPref.getPassword());
        String url = sharedPref.buildUrl("player_api.php");
        infoTask = new TaskExecutor() {
            // The task parses into its own fields, and the activity's lists change only in
            // onPostExecute, so the adapters never see a half-filled list.
            SeriesInfo info;
            final ArrayList<SeasonItem> seasons = new ArrayList<>();
            final Map<String, ArrayList<EpisodeInfo>> episodes = new HashMap<>();

            @Override
            protected String doInBackground() throws Exception {
                // A reply that is not a JSON object makes the constructor throw, so doInBackground
                // never reaches its return of "1".
                JSONObject answer = new JSONObject(ApiRequest.post(url, request.body));
                JSONObject infoJson = answer.optJSONObject("info");
                // Without an info object, info stays null and showInfo leaves the intent's values
                // in place.
                if (infoJson != null) {
                    info = new SeriesInfo(infoJson.optString("name"), infoJson.optString("cover"), infoJson.optString("plot"),
                            infoJson.optString("cast"), infoJson.optString("director"), infoJson.optString("genre"),
                            infoJson.optString("releaseDate"), infoJson.optString("rating"), infoJson.optString("youtube_trailer"));
                }
                // Season names are keyed by season_number and looked up below for each episode
                // group.
                Map<String, String> names = new HashMap<>();
                JSONArray seasonArray = answer.optJSONArray("seasons");
                for (int i = 0; seasonArray != null && i < seasonArray.length(); i++) {
                    JSONObject season = seasonArray.getJSONObject(i);
                    names.put(season.optString("season_number"), season.optString("name"));
                }
                // Only seasons with episodes are listed, in the server's order.
                JSONObject episodesBySeason = answer.optJSONObject("episodes");
                // With no episodes object there are no seasons at all, and the page ends with the
                // empty row.
                Iterator<String> keys = episodesBySeason == null ? Collections.emptyIterator() : episodesBySeason.keys();
                while (keys.hasNext()) {
                    String number = keys.next();
                    JSONArray array = episodesBySeason.getJSONArray(number);
                    ArrayList<EpisodeInfo> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject episodeJson = array.getJSONObject(i);
                        JSONObject extra = episodeJson.optJSONObject("info");
                        // An episode without an info object gets an empty one, so its image and
                        // rating come out empty and its duration "0".
                        if (extra == null) {
                            extra = new JSONObject();
                        }
                        // The container extension falls back to mp4 when the episode has none.
                        list.add(new EpisodeInfo(episodeJson.optString("id"), episodeJson.optString("title"),
                                episodeJson.optString("container_extension", "mp4"), extra.optString("movie_image"),
                                extra.optString("rating"), extra.optString("duration", "0")));
                    }
                    String name = names.get(number);
                    // Example: an episodes key "2" with no named season, or with an empty name, is
                    // listed as "Season 2".
                    seasons.add(new SeasonItem(number, name == null || name.isEmpty() ? "Season " + number : name));
                    episodes.put(number, list);
                }
                // This is reached only when every step above completed; onPostExecute treats any
                // other result as a server failure.
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                // A result that arrives while the screen closes is dropped without touching views.
                if (isFinishing()) {
                    return;
                }
                findViewById(R.id.pb_trailer).setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (!"1".equals(result)) {
                    Toasty.makeText(DetailsSeriesActivity.this, getString(R.string.err_server_not_connected), 0);
                    setEmpty();
                    return;
                }
                showInfo(info);
                seasonList.clear();
                seasonList.addAll(seasons);
                seasonEpisodes.clear();
                seasonEpisodes.putAll(episodes);
                // The season shown before a reload stays selected; otherwise the first one.
                int index = 0;
                // Season ids come from the keys of the episodes object, so at most one matches;
                // with no match, index stays 0.
                for (int i = 0; i < seasonList.size(); i++) {
                    if (seasonList.get(i).seasonId.equals(selectedSeason)) {
                        index = i;
                    }
                }
                // With no seasons, selectedSeason becomes empty and loadEpisodes finds no list for
                // it.
                selectedSeason = seasonList.isEmpty() ? "" : seasonList.get(index).seasonId;
                seasonAdapter.selectedPosition = index;
                seasonAdapter.notifyDataSetChanged();
                loadEpisodes();
            }
        };
        infoTask.execute();
    }

    /** Shows the series' info; the intent's values stay where the server sent none. */
    public final void showInfo(SeriesInfo info) {
        if (info == null) {
            return;
        }
        seriesInfo = info;
        // Empty server fields keep the intent's name and rating, and a cover equal to the current
        // one is not loaded a second time.
        if (!info.name.isEmpty()) {
            seriesName = info.name;
            titleText.setText(info.name);
        }
        if (!info.cover.isEmpty() && !info.cover.equals(seriesCover)) {
            seriesCover = info.cover;
            loadPoster(seriesCover);
        }
        if (!info.rating.isEmpty()) {
            seriesRating = info.rating;
        }
        // The texts are set even when empty, so a field the server leaves blank shows nothing.
        releaseText.setText(info.releaseDate);
        genreText.setText(info.genre);
        directorText.setText(info.director);
        castText.setText(info.cast);
        plotText.setText(info.plot);
        trailerId = info.youtubeTrailer;
        findViewById(R.id.ll_play_trailer).setVisibility(trailerId.isEmpty() ? View.GONE : View.VISIBLE);
        // The feedback button's listener is given this SeriesInfo, so it is set only once info has
        // arrived.
        findViewById(R.id.iv_feedback).setOnClickListener(new DispatchClickListener(0, this, info));
    }

    /** Shows the cover, and blurred behind the page. */
    public final void loadPoster(String cover) {
        // A null or empty cover leaves the placeholders set in onCreate.
        if (cover == null || cover.isEmpty()) {
            return;
        }
        ImageView poster = findViewById(R.id.iv_poster);
        oe.g0_2 request = oe.a0_2.d().e(cover);
        request.h(R.drawable.placeholder_vertical);
        request.d(R.drawable.placeholder_vertical);
        request.f(poster, null);
        // A second load of the same cover goes to a PosterLoadCallback for the blurred background
        // view; a new cover replaces the previous callback in the field.
        backgroundTarget = new PosterLoadCallback(this, findViewById(R.id.iv_bg_blur), 1);
        oe.a0_2.d().e(cover).g(backgroundTarget);
    }

    /**
     * Lists the episodes of selectedSeason, newest first when the episode order
     * ("episodes_order") says so.
     */
    public final void loadEpisodes() {
        episodeList.clear();
        ArrayList<EpisodeInfo> episodes = seasonEpisodes.get(selectedSeason);
        if (episodes != null) {
            episodeList.addAll(episodes);
        }
        // episodeList is a copy of the season's list, so reversing it leaves seasonEpisodes in
        // server order; episodes 1, 2, 3 show as 3, 2, 1, and switching seasons back and forth
        // never reverses twice.
        if (new ConnectivityHelper(this, 0).getBoolean("episodes_order")) {
            Collections.reverse(episodeList);
        }
        episodeAdapter.notifyDataSetChanged();
        // setEmpty runs after each rebuild, so a season without episodes shows the empty row.
        setEmpty();
    }

    /** Shows the episode list, or the empty row when the season has none. */
    public final void setEmpty() {
        // Each call empties the container before inflating, so it holds at most one empty row.
        if (episodeList.isEmpty()) {
            episodeView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null));
        } else {
            episodeView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /** True while an episode with this id is queued or downloading. */
    public static boolean isDownloading(String episodeId) {
        for (DownloadItem item : DownloadService.downloadList) {
            // Only download_episode entries count, so a movie download with the same id does not
            // match.
            if ("download_episode".equals(item.type) && item.streamId != null && item.streamId.equals(episodeId)) {
                return true;
            }
        }
        return false;
    }

    /** Brings the rows' download state up to date, and polls again a second later. */
    public final void refreshDownloadState() {
        // The adapter gets a copy of the active downloads, a snapshot taken on this poll.
        episodeAdapter.syncDownloadState(new ArrayList<>(DownloadService.activeDownloads));
        // Removing first keeps at most one poll queued, even when onResume calls this while one is
        // pending; a row's state is then at most about a second old.
        handler.removeCallbacks(downloadPoll);
        handler.postDelayed(downloadPoll, 1000L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Watch progress may have changed in the player.
        episodeAdapter.notifyDataSetChanged();
        // Polling starts only when the download buttons are shown.
        if (isDownloadEnabled) {
            refreshDownloadState();
        }
    }

    @Override
    public final void onPause() {
        // Removing the poll here stops it while the screen is not in front; onResume starts it
        // again.
        handler.removeCallbacks(downloadPoll);
        super.onPause();
    }

    /** A favourite changed here refreshes the series list that opened the screen. */
    @Override
    public void finish() {
        // seriesId is null when the intent had no series_id, and database is null if finish runs
        // before onCreate set it. Example: a series that was not a favourite at start and is one
        // now gives RESULT_OK, while one toggled twice gives no result.
        if (seriesId != null && database != null && database.exists("fav_series", seriesId) != favouriteAtStart) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    @Override
    public final void onDestroy() {
        // The series request still running, if any, is shut down along with the screen.
        if (infoTask != null) {
            infoTask.shutDown();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back goes through finish, so the remote's back key also reports a changed favourite.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                MainNavigator.openHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
