/*
 * Shows a landscape program guide with a vertical channel list beside a vertical list of guide
 * rows, each row scrolling sideways over a time window. The window runs from a half-hour boundary
 * about one hour before now to one about five hours after, and the header is built in half-hour
 * slots at pixelsPerMinute scale. syncScroll keeps the header, every attached row, the adapter's
 * scrollX and the now indicator at one horizontal offset, using the syncing flag to ignore
 * re-entrant calls. selectChannel marks a position in both adapters, and playChannel also copies
 * the channels into AdsConfig before starting the live player.
 */
package lantevik.welmetro.activity;

import ui.ActivityHelper;

import handlers.DeleteCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.BackClickListener;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import setup.SetupHelper;

import app.callbacks.InsetsPaddingListener;

import callbacks.TimelineScrollListener;
import app.callbacks.EpgScrollListener;
import callbacks.FilterCallback;

import app.lists.MultiModeAdapter;
import app.lists.EpgTimelineAdapter;

import config.AdsConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

import navigation.MainNavigator;

import androidx.core.view.ViewCompat;
import r0.x0_2;

import store.cood.istar.R;

public class EPGOneActivity extends BaseActivity {

    /**
     * Starting value of selectedIndex, so the first channel is selected until another position is
     * chosen.
     */
    public static final int NONE = 0;

    public RecyclerView liveRecycler;
    public RecyclerView epgRecycler;

    public TextView dateText;
    public LinearLayout timeHeaderLayout;

    public SyncHorizontalScrollView headerScrollView;

    public View nowIndicatorHeader;
    public View nowIndicatorBody;


    public ProgressBar progressBar;

    public SessionPrefs preferences;

    public ConnectivityHelper dbHelper;
    public EpgTimelineAdapter epgAdapter;
    public MultiModeAdapter liveAdapter;

    public final ArrayList channels = new ArrayList<>();
    public final ArrayList epgEntries = new ArrayList<>();

    /**
     * Stays "0" unless the starting intent carries a cat_id extra.
     */
    public String categoryId = "0";

    /**
     * Epoch milliseconds, both on half-hour boundaries once initialize has run.
     */
    public long startTime;
    public long endTime;

    public int pixelsPerMinute;
    public int channelWidth;
    public int selectedIndex = NONE;

    /**
     * Last offset applied by syncScroll, reused when buildTimeline repositions the now indicator.
     */
    public int scrollOffset;
    /**
     * True only while syncScroll is running, so scroll callbacks it triggers return at once.
     */
    public boolean syncing;
    public boolean ready;

    public ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, so the layout is created for landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        SetupHelper.init(this);

        View themeBg = findViewById(R.id.theme_bg);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(24);
        WeakHashMap viewMap = x0_2.a;
        ViewCompat.setOnApplyWindowInsetsListener(themeBg, insetsListener);
        ActivityHelper.configureLayout(this);
        ActivityHelper.configureWindow(this);

        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getThemeBackground(this));
        findViewById(R.id.iv_back_page).setOnClickListener(new BackClickListener(this, 7));
        // On TV boxes the back arrow is hidden, and the back key handled in onKeyDown takes its
        // place.
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        // loadIntent runs first, so categoryId is already set when initialize starts its work.
        loadIntent();
        initialize();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_one;
    }

    @Override
    public final void onDestroy() {
        // Null-checked because no code here assigns executor.
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and Home goes to the main screen, and both consume the key;
        // other keys fall through to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            this.finish();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_HOME)) {
            MainNavigator.navigateHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*-------------------------------------Init---------------------------------------*/

    private void initialize() {
        dbHelper    = new ConnectivityHelper(this, 0);
        preferences = new SessionPrefs((Context) this);
        dateText         = findViewById(R.id.tv_guide_date);
        timeHeaderLayout = findViewById(R.id.ll_time_header);
        headerScrollView = findViewById(R.id.hsv_header);
        nowIndicatorHeader = findViewById(R.id.v_now_indicator_header);
        nowIndicatorBody = findViewById(R.id.v_now_indicator_body);
        // Four dp per minute, so a half-hour slot is 120 dp wide.
        pixelsPerMinute = dpToPx(4);
        channelWidth    = dpToPx(90);

        long halfHourMs = 30 * 60000L;
        long now = System.currentTimeMillis();

        // Floors to a half-hour, so the start is 60 to 89 minutes before now; at 10:47 it becomes
        // 9:30, and with the end at 16:00 the header gets 13 slots.
        startTime = ((now - halfHourMs * 2) / halfHourMs) * halfHourMs; // 1 hour before
        endTime = roundUpToHalfHour(now + halfHourMs * 10);             // 5 hours after

        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
        dateText.setText(dateFormat.format(new Date()));
        progressBar = findViewById(R.id.pb);
        liveRecycler = findViewById(R.id.rv_live);
        liveRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        liveRecycler.setNestedScrollingEnabled(false);
        liveRecycler.setHasFixedSize(true);
        epgRecycler = findViewById(R.id.rv_epg);
        epgRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        epgRecycler.setNestedScrollingEnabled(false);
        epgRecycler.setHasFixedSize(true);
        liveRecycler.addOnScrollListener(new EpgScrollListener(this, 0));
        epgRecycler.addOnScrollListener(new EpgScrollListener(this, 1));
        headerScrollView.setScrollListener(new TimelineScrollListener(this));
        buildTimeline();
        headerScrollView.post(new DeleteCallback(this, 21));
        new FilterCallback(this).execute();

        LinearLayout adContainer = findViewById(R.id.ll_adView);
        new AdsHelper(this).showBannerAd(adContainer, AdsConfig.bannerEpg);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("cat_id")) {
            categoryId = intent.getStringExtra("cat_id");
        }
    }

    /*-------------------------------------Event Listeners---------------------------------------*/

    public final void syncScroll(int newOffset, SyncHorizontalScrollView source) {
        // Ignore scroll events caused by this sync itself
        if (syncing){
            return;
        }
        syncing      = true;
        scrollOffset = newOffset;
        if (epgAdapter != null) {
            epgAdapter.scrollX = newOffset;
        }
        // A null source, as scrollToNow passes, also moves the header, while the view that started
        // the scroll is left alone.
        if (source != headerScrollView) {
            // programmaticScroll is true only during scrollTo and is reset straight after it.
            headerScrollView.programmaticScroll = true;
            headerScrollView.scrollTo(newOffset, 0);
            headerScrollView.programmaticScroll = false;
        }
        // Only rows currently attached to the RecyclerView are moved; the offset is also kept in
        // scrollOffset and on the adapter.
        for (int i = 0; i < epgRecycler.getChildCount(); i++) {
            View row  = epgRecycler.getChildAt(i);
            SyncHorizontalScrollView hsv = row.findViewById(R.id.hsv_row);
            if (hsv != null && hsv != source) {
                hsv.programmaticScroll = true;
                hsv.scrollTo(newOffset, 0);
                hsv.programmaticScroll = false;
            }
        }
        updateNowIndicator(newOffset);
        syncing = false;
    }

    /*--------------------------------------Methods----------------------------------------------*/

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel, so 90 dp at density 1.5 gives 135 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public static long roundUpToHalfHour(long timeMs) {
        long slot = 30 * 60000L;
        // Adds one slot minus a millisecond, then floors, so exact multiples stay put: 1,800,001
        // ms becomes 3,600,000, while 1,800,000 stays 1,800,000.
        return ((timeMs + slot - 1) / slot) * slot;
    }

    public final void scrollToNow() {
        long now      = System.currentTimeMillis();
        long diffMs   = now - startTime;
        // Elapsed time is cut to whole minutes before scaling, then 120 dp is taken off so "now"
        // sits a little in from the left edge; 77 minutes at 4 px per minute and density 1 gives
        // 308 minus 120, or 188.
        int targetPx = (int) (diffMs / 60000L * pixelsPerMinute) - dpToPx(120);
        // Clamped so that times near startTime never produce a negative scroll.
        targetPx = Math.max(0, targetPx);
        syncScroll(targetPx, null);
    }

    public final void buildTimeline() {
        // Cleared first so that calling this again does not add a second set of slots.
        timeHeaderLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // A false time-format preference selects the 12-hour pattern with an AM/PM marker.
        boolean is12Hour = !preferences.getTimeFormat();
        DateFormat fmt = new SimpleDateFormat(is12Hour ? "EEE dd MMM\nhh:mm a" : "EEE dd MMM\nHH:mm", Locale.getDefault());
        long slotMs = 30 * 60000L;
        int slotPx   = pixelsPerMinute * 30;

        // The loop stops before endTime, so the last slot starts half an hour before the end.
        for (long t = startTime; t < endTime; t += slotMs) {
            TextView tv = (TextView) inflater.inflate(R.layout.row_epg_timeline_slot, timeHeaderLayout, false);
            tv.setText(fmt.format(new Date(t)));
            // Each slot's width matches the pixelsPerMinute scale, so a time's x position equals
            // minutes since startTime times pixelsPerMinute.
            tv.setWidth(slotPx);
            timeHeaderLayout.addView(tv);
        }

        updateNowIndicator(scrollOffset);
    }

    public final void updateNowIndicator(int scrollX) {
        long now = System.currentTimeMillis();
        // Outside the window both indicator lines are hidden rather than placed off the grid.
        if (now < startTime || now > endTime) {
            nowIndicatorHeader.setVisibility(View.GONE);
            nowIndicatorBody.setVisibility(View.GONE);
            return;
        }
        // The position is measured from the visible left edge, so 77 minutes at 4 px per minute
        // with scrollX 188 gives a translation of 120.
        int nowX = (int) ((now - startTime) / 60000L * pixelsPerMinute) - scrollX;
        nowIndicatorHeader.setVisibility(View.VISIBLE);
        nowIndicatorBody.setVisibility(View.VISIBLE);
        nowIndicatorHeader.setTranslationX(nowX);
        nowIndicatorBody.setTranslationX(nowX);
    }

    public final void selectChannel(int position, boolean scrollRv) {
        // Out-of-range positions, including any position while channels is empty, leave the
        // selection unchanged.
        if (position < 0 || position >= channels.size()){
            return;
        }
        selectedIndex = position;
        if (liveAdapter != null) {
            liveAdapter.selectedPosition = position;
            // Both adapters are refreshed in full so that the old highlight is cleared and the new
            // one is drawn.
            liveAdapter.notifyDataSetChanged();
        }
        if (epgAdapter != null) {
            epgAdapter.selectedPosition = position;
            epgAdapter.notifyDataSetChanged();
        }
        // Both lists scroll together so that a channel and its guide row stay on the same line.
        if (scrollRv) {
            liveRecycler.smoothScrollToPosition(position);
            epgRecycler.smoothScrollToPosition(position);
        }
    }

    /**
     * Selects the channel at position and opens it in the live player, which reads the channel
     * list and index from AdsConfig. Positions outside the list are ignored.
     */
    public final void playChannel(int position, boolean scrollRv) {
        if (position < 0 || position >= channels.size()) {
            return;
        }
        // Selection and scrolling happen first, so the guide shows the chosen channel when the
        // player closes.
        selectChannel(position, scrollRv);
        AdsConfig.currentIndex = position;
        // The shared list is cleared before it is filled, so channels from an earlier screen never
        // remain, and currentIndex refers to this list.
        AdsConfig.channels.clear();
        AdsConfig.channels.addAll(channels);
        startActivity(new Intent(this, ExoPlayerLiveActivity.class));
    }

}
