/*
 * Fills a channel grid from the locally synced live list. onViewCreated wires the grid to an
 * adapter over the channels list, then either shows the empty text or calls loadData, whose
 * background task reads the channels and whose main-thread callback swaps them into that same
 * list. isLoading is true from the start of a load until its callback runs. A tap copies the
 * displayed list into AdsConfig before the player starts, so the tapped index points at the same
 * channel there.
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

import app.lists.ChannelClickListener;
import app.lists.ChannelListAdapter;
import app.models.StreamItem;
import app.network.TaskExecutor;
import config.AdsConfig;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import store.cood.istar.R;

/**
 * Vibe UI's live TV page: every synced channel in a grid; a tap plays it on the live player with
 * the page's channels (AdsConfig.channels, currentIndex). With no live sync yet ("date_tv" empty)
 * the empty text shows instead; VibeMenuClickListener reloads the page when its tab is tapped.
 */
public class LiveTvFragment extends Fragment implements ChannelClickListener {

    public SessionPrefs spHelper;
    public View emptyView;
    public ProgressBar loadingBar;
    public boolean isLoading;
    /**
     * The adapter keeps this exact list, so loadData clears and refills it in place rather than
     * assigning a new one.
     */
    public final ArrayList<StreamItem> channels = new ArrayList<>();
    public ChannelListAdapter adapter;

    public LiveTvFragment() {
        super(R.layout.fragment_vibe_page);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spHelper = new SessionPrefs(requireContext());
        emptyView = view.findViewById(R.id.tv_empty_page);
        loadingBar = view.findViewById(R.id.pb);
        RecyclerView channelList = view.findViewById(R.id.rv);
        // Eight columns on a TV box, seven otherwise.
        channelList.setLayoutManager(new GridLayoutManager(requireContext(), DeviceUtils.isTvBox(requireContext()) ? 8 : 7));
        adapter = new ChannelListAdapter(requireContext(), channels, this);
        channelList.setAdapter(adapter);
        // With no live sync, no load starts and the grid stays empty.
        if (spHelper.getPref("date_tv").isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }
    }

    /** Reads the synced channels off the main thread and shows them. */
    public void loadData() {
        isLoading = true;
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Taken on the main thread, because requireContext throws once the fragment is detached,
        // which can happen before the background work runs.
        Context context = requireContext().getApplicationContext();
        new TaskExecutor() {
            // Filled only in the background and read only in onPostExecute, so the adapter's list
            // is never touched off the main thread.
            final ArrayList<StreamItem> list = new ArrayList<>();

            @Override
            protected String doInBackground() {
                list.addAll(new ConnectivityHelper(context, 0).getLive());
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                // Cleared before the isAdded check, so a load that finishes after detaching does
                // not leave isLoading stuck at true.
                isLoading = false;
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                channels.clear();
                channels.addAll(list);
                adapter.notifyDataSetChanged();
                // A sync that stored zero channels still ends on the empty text.
                emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    @Override
    public void onChannelClick(int position) {
        AdsConfig.currentIndex = position;
        // Cleared first so channels from an earlier screen cannot follow the copied ones and shift
        // the player's list.
        AdsConfig.channels.clear();
        AdsConfig.channels.addAll(channels);
        startActivity(new Intent(requireContext(), ExoPlayerLiveActivity.class));
    }
}
