/*
 * Fills a series grid from the locally synced series list and opens a details screen on a tap.
 * onViewCreated wires the grid to an adapter over the series list, then either shows the empty
 * text or calls loadData. loadData reads the series in a background task and, back on the main
 * thread, replaces the list's contents and refreshes the adapter. isLoading is true from the start
 * of a load until that callback runs, whether or not the fragment is still attached.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.lists.ContentAdapter;
import app.lists.OnCardSelectListener;
import app.network.TaskExecutor;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import models.ShowItem;
import store.cood.istar.R;

/**
 * Vibe UI's series page: every synced series in a grid; a tap opens its details. With no series
 * sync yet ("date_series" empty) the empty text shows instead; VibeMenuClickListener reloads the
 * page when its tab is tapped.
 */
public class SeriesFragment extends Fragment implements OnCardSelectListener {

    public SessionPrefs spHelper;
    public View emptyView;
    public ProgressBar loadingBar;
    public boolean isLoading;
    /**
     * The adapter holds this exact list, so loads refill it in place instead of replacing it.
     */
    public final ArrayList<ShowItem> series = new ArrayList<>();
    public ContentAdapter adapter;

    public SeriesFragment() {
        super(R.layout.fragment_vibe_page);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spHelper = new SessionPrefs(requireContext());
        emptyView = view.findViewById(R.id.tv_empty_page);
        loadingBar = view.findViewById(R.id.pb);
        RecyclerView seriesList = view.findViewById(R.id.rv);
        // Eight columns on a TV box, seven otherwise.
        seriesList.setLayoutManager(new GridLayoutManager(requireContext(), DeviceUtils.isTvBox(requireContext()) ? 8 : 7));
        adapter = new ContentAdapter(requireContext(), series, this);
        seriesList.setAdapter(adapter);
        // With no series sync, no load starts and the grid stays empty.
        if (spHelper.getPref("date_series").isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }
    }

    /** Reads the synced series off the main thread and shows them. */
    public void loadData() {
        isLoading = true;
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Taken on the main thread, because requireContext throws once the fragment is detached,
        // and the background work may run after that.
        Context context = requireContext().getApplicationContext();
        new TaskExecutor() {
            // The background task writes only to this list; the series list the adapter shows
            // changes only in onPostExecute on the main thread.
            final ArrayList<ShowItem> list = new ArrayList<>();

            @Override
            protected String doInBackground() {
                list.addAll(new ConnectivityHelper(context, 0).getSeries(null));
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                // Reset before the isAdded check, so a result arriving after detaching still ends
                // the loading state without touching the views.
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                series.clear();
                series.addAll(list);
                adapter.notifyDataSetChanged();
                // A sync that stored zero series still ends on the empty text.
                emptyView.setVisibility(series.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the list the adapter shows, which is always this fragment's series
        // list.
        ShowItem item = series.get(position);
        Intent intent = new Intent(requireContext(), DetailsSeriesActivity.class);
        intent.putExtra("series_id", item.seriesId);
        intent.putExtra("series_name", item.title);
        intent.putExtra("series_cover", item.cover);
        intent.putExtra("series_rating", item.rating);
        startActivity(intent);
    }
}
