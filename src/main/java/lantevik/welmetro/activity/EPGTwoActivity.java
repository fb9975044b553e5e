/*
 * Shows the live channels of one category in a vertical list beside what the selected channel
 * shows now. onCreate finds the views and the SessionPrefs first and only then calls loadChannels,
 * because the later steps write into those fields. loadChannels reads the channels on a background
 * thread and hands the list to a ComponentHolder of type 20. onDataLoaded takes a loaded list,
 * fills selectedChannels, builds the adapter and asks for the first channel's guide.
 * loadChannelEpg sends a get_short_epg request for one index of selectedChannels, and the
 * MultiCallback of type 16 receives the answer.
 */
package lantevik.welmetro.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.media3.decoder.mpegh.ScreenCallback;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

import app.callbacks.EpgClickListener;
import app.callbacks.InsetsPaddingListener;
import app.dispatch2.MultiCallback;
import app.lists.SelectableListAdapter;
import app.models.StreamItem;
import app.network.TaskExecutor;
import app.tasks.LoadEpgTask;
import config.AdsConfig;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import navigation.MainNavigator;
import store.cood.istar.R;
import ui.ActivityHelper;
import util.RandomHolder;
import version.ComponentHolder;

/**
 * The TV guide in its second style (pref "is_theme_epg" other than 1): the channels of one
 * category (extras cat_id, cat_name) beside what the picked channel shows now. A tap on a channel
 * loads its guide (DispatchClickListener 11, MultiCallback 16); "play" opens the live player on
 * the category's channels at the picked one (EpgClickListener).
 */
public class EPGTwoActivity extends BaseActivity {

    /**
     * Static, so each instance of this screen shares one cookie store that lives as long as the
     * process.
     */
    public static final CookieManager cookieManager = new CookieManager();

    /**
     * Rows of the adapter and indexes passed to loadChannelEpg both point into this list.
     */
    public final ArrayList<StreamItem> selectedChannels = new ArrayList<>();
    public int selectedPosition = 0;
    public SelectableListAdapter channelAdapter;
    public RecyclerView channelList;
    public View loadingView;
    public TextView epgTitle;
    public TextView epgTime;
    public SessionPrefs spHelper;
    /**
     * "0" stands for no category, and loadChannels then reads every live channel.
     */
    public String categoryId = "0";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_two;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new InsetsPaddingListener(0));
        ActivityHelper.applyLayoutDirection(this);
        ActivityHelper.applyFullScreen(this);
        // The guide requests share the players' cookie store.
        if (CookieHandler.getDefault() != cookieManager) {
            // CookieHandler.setDefault changes the default for the whole process, so every
            // HttpURLConnection opened afterwards uses this store. The identity check means it is
            // set only once.
            CookieHandler.setDefault(cookieManager);
        }

        // Without a cat_id extra the default "0" stays, and all live channels are loaded.
        if (getIntent().hasExtra("cat_id")) {
            categoryId = getIntent().getStringExtra("cat_id");
        }
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundResource(this));
        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("cat_name"));
        findViewById(R.id.iv_back_page).setOnClickListener(new EpgClickListener(this, 0));
        // TV boxes hide the back icon, and onKeyDown handles the remote's back key instead.
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_epg_play).setOnClickListener(new EpgClickListener(this, 1));

        // The username and password for the guide request come from here, so it must be set before
        // loadChannels.
        spHelper = new SessionPrefs((Context) this);
        loadingView = findViewById(R.id.pb);
        epgTitle = findViewById(R.id.tv_epg_title);
        epgTime = findViewById(R.id.tv_epg_time);
        channelList = findViewById(R.id.rv_live);
        channelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        new AdsHelper(this).showBannerAd(findViewById(R.id.ll_adView), AdsConfig.bannerEpg);
        // This runs last because onDataLoaded writes into the fields found above.
        loadChannels();
    }

    /** Reads the category's channels off the main thread for ComponentHolder 20. */
    public final void loadChannels() {
        ComponentHolder listener = new ComponentHolder(this, 20);
        new TaskExecutor() {
            final ArrayList<StreamItem> list = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                listener.onStart();
            }

            @Override
            protected String doInBackground() {
                ConnectivityHelper helper = new ConnectivityHelper(EPGTwoActivity.this, 0);
                // For example, cat_id "5" reads getLiveByCategory("5"), while "0" reads getLive().
                list.addAll("0".equals(categoryId) ? helper.getLive() : helper.getLiveByCategory(categoryId));
                // onPostExecute ignores this value and passes only the list.
                return "1";
            }

            @Override
            protected void onPostExecute(String result) {
                listener.onEnd(list);
            }
        }.execute();
    }

    /** Lists the loaded channels (null when there are none) and shows the guide of the first. */
    public static void onDataLoaded(EPGTwoActivity activity, ArrayList list) {
        // With a null list nothing is listed, selectedChannels stays empty and no guide request is
        // made.
        if (list == null) {
            activity.epgTitle.setText(R.string.err_no_data_found);
            activity.epgTime.setText("-");
            return;
        }
        // The items are appended to any channels already held, not put in place of them.
        activity.selectedChannels.addAll(list);
        activity.selectedPosition = 0;
        activity.channelAdapter = new SelectableListAdapter(activity, activity.selectedChannels, new ScreenCallback(activity, 11));
        // The highlight starts on the first row, matching the loadChannelEpg(0) call below.
        activity.channelAdapter.selectedPosition = 0;
        activity.channelList.setAdapter(activity.channelAdapter);
        // Index 0 needs at least one channel in the list.
        activity.loadChannelEpg(0);
    }

    /** Asks the server what the channel at index shows now; MultiCallback 16 fills the texts. */
    public final void loadChannelEpg(int index) {
        // When offline no request is sent, and the texts say so instead.
        if (!NetworkUtils.isConnected(this)) {
            epgTitle.setText(R.string.err_internet_not_connected);
            epgTime.setText("-");
            return;
        }
        // Placeholder texts stay until the callback replaces them.
        epgTitle.setText(R.string.epg_loading);
        epgTime.setText("");
        // The request carries the get_short_epg action, the stream_id of the channel at index, and
        // the login credentials. index must lie within selectedChannels.
        new LoadEpgTask(this, new MultiCallback(this, 16), RandomHolder.buildRequest("get_short_epg", "stream_id",
                selectedChannels.get(index).streamId, spHelper.getUsername(), spHelper.getPassword())).execute();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // The HOME key, when this activity receives it, goes to the app's home screen rather than
        // leaving the app.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            MainNavigator.openHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
