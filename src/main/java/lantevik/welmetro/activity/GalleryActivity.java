/*
 * Shows the backdrop images of one movie in a three-column grid. onCreate sets up the page, titles
 * it from the "stream_name" extra and binds GalleryAdapter to imageList. loadImages then asks TMDB
 * for the images of the "tmdb_id" extra on a background task. The background step only fills a
 * local list. onPostExecute, on the main thread, copies that list into imageList, refreshes the
 * adapter, and then either shows the empty row or, on TV boxes, moves focus to the grid.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.media3.decoder.mpegh.ScreenCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callbacks.InsetsPaddingListener;
import app.items.GalleryItem;
import app.lists.GalleryAdapter;
import app.network.ApiRequest;
import app.network.TaskExecutor;
import navigation.MainNavigator;
import ui.ActivityHelper;

import store.cood.istar.R;

/**
 * The images of a movie ("tmdb_id" extra) under its name ("stream_name"): the backdrops that
 * TMDB's images request lists, each opening full size on a tap. The TMDB address and key are
 * settings; without a key TMDB lists nothing and the empty text shows.
 */
public class GalleryActivity extends BaseActivity {

    /** The TMDB API the images are asked from. */
    public static String tmdbApiUrl = "https://api.themoviedb.org/3/";
    /**
     * Sent URI-encoded as the api_key query parameter of every images request.
     */
    public static String tmdbApiKey = "";
    /** TMDB's image server, which the listed file paths are appended to. */
    public static String tmdbImageUrl = "https://image.tmdb.org/t/p/original";

    /**
     * The adapter holds this same list, so the list is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public final ArrayList<GalleryItem> imageList = new ArrayList<>();
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public GalleryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate inflates the layout, so the page is built in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(4));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("stream_name"));
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GalleryAdapter(imageList, new ScreenCallback(this, 22));
        recyclerView.setAdapter(adapter);
        loadImages(getIntent().getStringExtra("tmdb_id"));
    }

    private void loadImages(String tmdbId) {
        ArrayList<GalleryItem> found = new ArrayList<>();
        new TaskExecutor() {
            @Override
            protected String doInBackground() throws Exception {
                // Both values are URI-encoded; for id 550 the request is tmdbApiUrl +
                // "movie/550/images?api_key=" followed by the key.
                String url = tmdbApiUrl + "movie/" + Uri.encode(tmdbId) + "/images?api_key=" + Uri.encode(tmdbApiKey);
                // Each backdrop's file_path becomes one GalleryItem, in TMDB's order; optString
                // gives an empty path for an entry without one.
                JSONArray backdrops = new JSONObject(ApiRequest.get(url)).getJSONArray("backdrops");
                for (int i = 0; i < backdrops.length(); i++) {
                    found.add(new GalleryItem(backdrops.getJSONObject(i).optString("file_path")));
                }
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                // A closed page gets no view updates.
                if (isFinishing()) {
                    return;
                }
                // The spinner is hidden whether or not any images came back.
                findViewById(R.id.pb).setVisibility(View.GONE);
                imageList.addAll(found);
                adapter.notifyDataSetChanged();
                if (imageList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    // The empty row is inflated without a parent, and its subtitle is hidden
                    // before it is added to the container.
                    View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.row_empty, null);
                    emptyView.findViewById(R.id.tv_empty_msg_sub).setVisibility(View.GONE);
                    emptyContainer.addView(emptyView);
                } else if (DeviceUtils.isTvBox(GalleryActivity.this)) {
                    // On a TV box, focus moves to the filled grid so directional keys reach the
                    // images at once.
                    recyclerView.requestFocus();
                }
            }
        }.execute();
    }
}
