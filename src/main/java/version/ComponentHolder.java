/*
 * Holds one object in value and a numeric tag in index, and each interface method casts value to
 * the type its role needs. The constructor used therefore decides which methods can be called on
 * an instance without a ClassCastException. The int constructor creates a container for certain
 * indexes, the header constructor stores a flat name/value array under index 2, and the other two
 * constructors store whatever they are given. build, toString, onStart and onEnd(list, code)
 * switch on index to choose a branch, while the other methods rely on value alone. The
 * category-load and cast-session callbacks update fields of the activity held in value, and most
 * of them return early when that activity is finishing.
 */
package version;

import app.lists.CategoryAdapter;
import app.lists.ContentAdapter;
import app.lists.OnPositionSelectListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.nemosofts.material.Toasty;

import app.dispatch2.MultiCallback;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import app.dialogs.DialogHelper;
import app.dialogs.SelectionCallback;

import encode.EncodeOptions;
import encode.FileEncoder;

import function.InvokeFunction;

import app.callbacks.ActivityActionRunnable;
import handlers.DeleteCallback;
import app.callbacks.FilterItemListener;
import app.callbacks.FilterPlaylistCallbacks;
import app.callbacks.ItemClickCallback;
import handlers.SearchActionListener;
import handlers.SearchItemClickListener;
import app.callbacks.SpeedProgressTask;

import headers.HeaderListBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import join.KeyValueJoiner;

import listeners.CategoryLoadListener;
import listeners.EpgLoadListener;

import loader.AssetModelLoader;
import loader.DelegatingModelLoader;
import loader.FetcherFactory;
import loader.LoadRequest;
import loader.LoaderSupplier;
import loader.ModelLoader;
import loader.ModelLoaderFactory;

import mapping.MapInput;
import mapping.ValueMapper;

import migration.SchemaMigration;

import model.CategoryItem;

import modelloader.CallbackModelLoader;

import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.SettingMultiScreenActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.QueryTask;

import androidx.media3.exoplayer.ExoPlayer;

import pool.BufferPool;

import recycler.ItemBinderSource;
import recycler.LayoutParams;
import recycler.RecyclerHost;

import sorting.ItemComparator;

import app.speedtest.ProgressReport;

import split.SplitIterator;
import split.SplitStrategy;
import split.TextSplitter;

import state.StateHolder;

import store.cood.istar.R;

import transform.Transformer;

import util.RandomHolder;

public final class ComponentHolder implements
        ValueMapper,
        ModelLoaderFactory,
        FetcherFactory,
        FileEncoder,
        ItemBinderSource,
        SplitStrategy,
        Transformer,
        EpgLoadListener,
        SessionManagerListener,
        CategoryLoadListener,
        SelectionCallback {

    /**
     * Declared volatile so that a reference written to it by one thread is seen by other threads
     * that read it.
     */
    public static volatile ComponentHolder instance;
    /**
     * The object that every role casts to. Its runtime type must match the methods called on this
     * instance, as fixed by whichever constructor built it.
     */
    public final Object value;
    /**
     * Tag that build, toString, onStart and onEnd(list, code) switch on. The boolean constructor
     * sets 9 and the header constructor sets 2; the other constructors take it from the caller.
     */
    public final int index;

    /**
     * Wraps the flag in an AtomicBoolean so that whoever reads value can test and change it
     * atomically.
     */
    public ComponentHolder(boolean initial) {
        this.index = 9;
        this.value = new AtomicBoolean(initial);
    }

    /**
     * Creates the container for the given index: 3 gets the nested migration map that
     * addMigrations fills, 5 a LoaderSupplier that build wraps, 8 a MultiCallback used by build's
     * default branch, and 13 a StateHolder. Any other index gets an empty HashSet, which
     * getUnmodifiableSet exposes.
     */
    public ComponentHolder(int index) {
        this.index = index;
        switch (index) {
            case 3 -> value = new LinkedHashMap<Integer, TreeMap<Integer, SchemaMigration>>();
            case 5 -> value = new LoaderSupplier(7);
            case 8 -> value = new MultiCallback(3);
            case 13 -> value = new StateHolder(9);
            default -> value = new HashSet<>();
        }
    }

    /**
     * Takes a ready-made value, such as an activity, pool, comparator or function, together with
     * the index that selects its branch. Nothing checks that the two match.
     */
    public ComponentHolder(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    /**
     * Copies the builder's alternating names and values into a new String array. Later changes to
     * the builder's list therefore do not reach this holder, whose toString prints the array as
     * lines.
     */
    public ComponentHolder(HeaderListBuilder builder) {
        this.index = 2;
        ArrayList arrayList = builder.namesAndValues;
        this.value = (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Takes the set's lock only while wrapping it. The result is a read-only view, so elements
     * added to the set later still appear through it.
     */
    public Set getUnmodifiableSet() {
        synchronized ((HashSet) value) {
            return Collections.unmodifiableSet((HashSet) value);
        }
    }

    @Override
    public int getParentStart() {
        // The start of the usable area is the host's left padding.
        return ((RecyclerHost) this.value).getPaddingLeft();
    }

    @Override
    public View getChildAt(int position) {
        return ((RecyclerHost) this.value).getChildAt(position);
    }

    @Override
    public int getChildEnd(View view) {
        // A child's end includes its decoration inset and right margin. For example, right 300
        // plus inset 4 plus margin 8 gives 312.
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return view.getRight() + ((LayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public int getChildStart(View view) {
        // A child's start subtracts its decoration inset and left margin from its left edge. For
        // example, left 100 minus inset 4 minus margin 8 gives 88.
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return view.getLeft() - ((LayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public int getParentEnd() {
        // The parent's end is the host width minus its right padding. For example, 1080 minus 16
        // gives 1064.
        RecyclerHost recyclerHost = (RecyclerHost) this.value;
        return recyclerHost.width - recyclerHost.getPaddingRight();
    }

    @Override
    public ModelLoader build(LoadRequest loadRequest) {
        // Chooses the loader by index: 4 reads through the AssetManager in value and passes this
        // object along as the fetcher factory, 5 delegates to the LoaderSupplier made by the int
        // constructor, and 6 pairs the Resources in value with the Uri-to-InputStream loader
        // obtained from loadRequest. Every other index treats value as a MultiCallback.
        switch (index) {
            case 4:
                return new AssetModelLoader(0, (AssetManager) value, this);
            case 5:
                return new DelegatingModelLoader((LoaderSupplier) value, 1);
            case 6:
                return new AssetModelLoader((Resources) value, loadRequest.build(Uri.class, InputStream.class));
            default:
                return new CallbackModelLoader((MultiCallback) value);
        }
    }

    /**
     * Builds a fetcher for the asset path str. The assetManager is passed in by the caller rather
     * than read from value.
     */
    @Override
    public com.bumptech.glide.load.data.d_2 buildFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 0);
    }

    @Override
    public String toString() {
        // Only index 2 holds the name/value array. Every other index falls back to
        // Object.toString.
        switch (this.index) {
            case 2:
                return toStringListMultimap();
        }

        return super.toString();
    }

    // Formats the alternating name/value array as "name: value" lines.
    private String toStringListMultimap() {
        StringBuilder builder = new StringBuilder();
        String[] kvArray = (String[]) this.value;
        // Pairs are counted by integer division, so a trailing name without a value is dropped.
        // For example, 5 elements produce 2 lines.
        int totalElements = kvArray.length / 2;
        for (int i = 0; i < totalElements; i++) {
            // Names sit at even positions and each value at the following odd position, so pair i
            // reads elements 2i and 2i+1.
            String key = elementAt(kvArray, (i * 2));
            builder.append(key).append(": ");
            String value = elementAt(kvArray, (i * 2) + 1);
            builder.append(value).append("\n");
        }
        return builder.toString();
    }

    private String elementAt(String[] kvArray, int index) {
        // An out-of-range position yields null, which StringBuilder appends as the text null.
        if (index < 0 || index >= kvArray.length) {
            return null;
        }
        return kvArray[index];
    }

    @Override
    public Iterator iterator(TextSplitter splitter, CharSequence charSequence) {
        // Each call starts a new SplitIterator at position 0 of the text, giving it this strategy
        // and the splitter.
        return new SplitIterator(this, splitter, charSequence, 0);
    }

    @Override
    public void onSessionEnding(Session session) {
        CastSession castSession = (CastSession) session;
        Random random = RandomHolder.random;
    }

    /**
     * Shows the select label again and hides the progress bar, which reverses what select did,
     * then refreshes the screen image.
     */
    @Override
    public void onCancel() {
        ((SettingMultiScreenActivity) value).findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
        ((SettingMultiScreenActivity) value).findViewById(R.id.pb_select).setVisibility(View.GONE);
        int defaultInt = SettingMultiScreenActivity.DEFAULT_INT;
        ((SettingMultiScreenActivity) value).updateScreenImage();
    }

    /**
     * Files each migration under its start version and then its end version in the map created for
     * index 3. The outer LinkedHashMap keeps start versions in first-insertion order, and each
     * inner TreeMap keeps end versions sorted.
     */
    public void addMigrations(SchemaMigration... migrations) {
        for (SchemaMigration migration : migrations) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            LinkedHashMap linkedHashMap = (LinkedHashMap) value;
            TreeMap treeMap = (TreeMap) linkedHashMap.get(Integer.valueOf(startVersion));
            // The first migration from a given start version creates that version's inner map.
            if (treeMap == null) {
                treeMap = new TreeMap();
                linkedHashMap.put(Integer.valueOf(startVersion), treeMap);
            }
            // A migration with the same start and end as an earlier one replaces it. The warning
            // names both, and the later one is kept; for example, adding two 1-to-2 migrations
            // keeps the second.
            if (treeMap.containsKey(Integer.valueOf(endVersion))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(endVersion)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(endVersion), migration);
        }
    }

    @Override
    public void select(int position) {
        // Saves the chosen position under screen_data. Because apply is used, the write to disk
        // happens in the background and the call returns at once.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) ((SettingMultiScreenActivity) value).prefs.editor;
        editor.putInt("screen_data", position);
        editor.apply();
        ((SettingMultiScreenActivity) value).findViewById(R.id.tv_select).setVisibility(View.GONE);
        ((SettingMultiScreenActivity) value).findViewById(R.id.pb_select).setVisibility(View.VISIBLE);
        // After 500 ms, the runnable with code 11 runs on the looper of the calling thread. Until
        // then the progress bar stays visible in place of the label.
        new Handler().postDelayed(new ActivityActionRunnable(this, 11), 500L);
    }

    @Override
    public void onEnd(ArrayList list, String resultCode) {
        // Each branch first returns if its activity is finishing, then hides the progress
        // indicator that onStart showed. Result code "1" with items fills the view, while an empty
        // list or any other code shows the empty state. resultCode must not be null, because
        // equals is called on it.
        switch (index) {
            case 22: { // FilterActivity
                FilterActivity filterActivity = (FilterActivity) value;
                if (filterActivity.isFinishing()) {
                    return;
                }
                filterActivity.progressDialog.dismiss();
                if (resultCode.equals("1")) {
                    if (list.isEmpty()) {
                        filterActivity.showEmptyState();
                    } else {
                        // Three fixed entries with ids 01 to 03 come before the loaded categories.
                        // The first loaded category therefore lands at position 3, which is the
                        // position selected below.
                        filterActivity.categories.add(new CategoryItem("01", filterActivity.getString(R.string.favourite)));
                        filterActivity.categories.add(new CategoryItem("02", filterActivity.getString(R.string.recently)));
                        filterActivity.categories.add(new CategoryItem("03", filterActivity.getString(R.string.recently_add)));
                        filterActivity.categories.addAll(list);
                        // categoryId takes the id of the first loaded category, which is the item
                        // selected at position 3.
                        filterActivity.categoryId = ((CategoryItem) list.get(0)).id;
                        filterActivity.categoryAdapter = new CategoryAdapter(filterActivity, filterActivity.categories, new FilterItemListener(filterActivity, 2));
                        filterActivity.categoryList.setAdapter(filterActivity.categoryAdapter);
                        filterActivity.categoryAdapter.setSelectedPosition(3);
                        filterActivity.selectedPosition = 3;
                        filterActivity.loadContent();
                        TextView searchView = (EditText) filterActivity.findViewById(R.id.edt_search);
                        // The search box listeners are attached only on this success path.
                        searchView.setOnEditorActionListener(new SearchActionListener(filterActivity, 3));
                        searchView.addTextChangedListener(new DeleteCallback(filterActivity, 3));
                    }
                } else {
                    filterActivity.showEmptyState();
                }
                return;
            }
            case 23: { // FilterPlaylistActivity
                FilterPlaylistActivity filterPlaylistActivity = (FilterPlaylistActivity) value;
                if (filterPlaylistActivity.isFinishing()) {
                    return;
                }
                filterPlaylistActivity.progressDialog.dismiss();
                if (resultCode.equals("1")) {
                    if (list.isEmpty()) {
                        filterPlaylistActivity.showEmptyState();
                    } else {
                        filterPlaylistActivity.categories.addAll(list);
                        filterPlaylistActivity.categoryName = ((CategoryItem) list.get(0)).name;
                        filterPlaylistActivity.categoryAdapter = new CategoryAdapter(filterPlaylistActivity, filterPlaylistActivity.categories, new FilterPlaylistCallbacks(filterPlaylistActivity, 2));
                        filterPlaylistActivity.categoryList.setAdapter(filterPlaylistActivity.categoryAdapter);
                        // This screen adds no fixed entries, so the first loaded category is at
                        // position 0.
                        filterPlaylistActivity.categoryAdapter.setSelectedPosition(0);
                        filterPlaylistActivity.categoryName = ((CategoryItem) filterPlaylistActivity.categories.get(0)).name;
                        filterPlaylistActivity.selectedPosition = 0;
                        // If the first category is restricted, the adult-lock dialog must be
                        // passed before any content loads. Otherwise content loads at once.
                        if (RandomHolder.isRestricted(((CategoryItem) filterPlaylistActivity.categories.get(0)).name)) {
                            DialogHelper.showAdultLockDialog(filterPlaylistActivity, filterPlaylistActivity.selectedPosition, new FilterPlaylistCallbacks(filterPlaylistActivity, 3));
                        } else {
                            filterPlaylistActivity.loadContent();
                        }
                        TextView searchView = (EditText) filterPlaylistActivity.findViewById(R.id.edt_search);
                        searchView.setOnEditorActionListener(new SearchActionListener(filterPlaylistActivity, 4));
                        searchView.addTextChangedListener(new DeleteCallback(filterPlaylistActivity, 4));
                    }
                } else {
                    filterPlaylistActivity.showEmptyState();
                }
                return;
            }
            case 27: { // SearchActivity
                SearchActivity searchActivity = (SearchActivity) value;
                if (searchActivity.isFinishing()) {
                    return;
                }
                searchActivity.progressBar.setVisibility(View.GONE);
                if (resultCode.equals("1")) {
                    if (list.isEmpty()) {
                        // An empty result shows the empty state and also a no-data toast. The
                        // failure branch below does the same two things in the opposite order.
                        searchActivity.updateEmptyState(Boolean.TRUE);
                        Toasty.makeText(searchActivity, searchActivity.getString(R.string.err_no_data_found), 0);
                    } else {
                        ContentAdapter contentAdapter = new ContentAdapter((Context) searchActivity, list, (OnPositionSelectListener) new SearchItemClickListener(searchActivity, list, 2));
                        searchActivity.recyclerView.setAdapter(contentAdapter);
                        searchActivity.updateEmptyState(Boolean.FALSE);
                    }
                } else {
                    Toasty.makeText(searchActivity, searchActivity.getString(R.string.err_no_data_found), 0);
                    searchActivity.updateEmptyState(Boolean.TRUE);
                }
                return;
            }
            default: { // SeriesActivity
                SeriesActivity seriesActivity = (SeriesActivity) value;
                if (seriesActivity.isFinishing()) {
                    return;
                }
                seriesActivity.progressDialog.dismiss();
                if (resultCode.equals("1")) {
                    if (list.isEmpty()) {
                        seriesActivity.categoryLoadingBar.setVisibility(View.GONE);
                        seriesActivity.updateEmptyState();
                    } else {
                        // Clearing first stops a repeated load from adding the fixed entries and
                        // the old categories a second time.
                        if (!seriesActivity.categories.isEmpty()) {
                            seriesActivity.categories.clear();
                        }
                        // Select first category
                        if (seriesActivity.categoryId.equals("0")) {
                            seriesActivity.categoryId = ((CategoryItem) list.get(0)).id;
                        }
                        // Four fixed entries with ids 01 to 04 put the first loaded category at
                        // position 4.
                        seriesActivity.categories.add(new CategoryItem("01", seriesActivity.getString(R.string.favourite)));
                        seriesActivity.categories.add(new CategoryItem("02", seriesActivity.getString(R.string.recently)));
                        seriesActivity.categories.add(new CategoryItem("03", seriesActivity.getString(R.string.recently_add)));
                        seriesActivity.categories.add(new CategoryItem("04", seriesActivity.getString(R.string.ai_recommend)));
                        seriesActivity.categories.addAll(list);
                        seriesActivity.categoryAdapter = new CategoryAdapter(seriesActivity, seriesActivity.categories, new ItemClickCallback(seriesActivity, 2));
                        seriesActivity.categoryList.setAdapter(seriesActivity.categoryAdapter);
                        // With no stored category (id "0"), position 4 is selected, which is the
                        // first loaded category. Otherwise the adapter looks up the stored id.
                        if (seriesActivity.categoryId.equals("0")) {
                            seriesActivity.categoryAdapter.setSelectedPosition(4);
                        } else {
                            seriesActivity.categoryAdapter.selectById(seriesActivity.categoryId);
                        }
                        // If the lookup left the adapter's position negative, 4 is used instead,
                        // again the first loaded category.
                        seriesActivity.selectedCategory = seriesActivity.categoryAdapter.selectedPosition < 0 ? 4 : seriesActivity.categoryAdapter.selectedPosition;
                        seriesActivity.categoryLoadingBar.setVisibility(View.GONE);
                        seriesActivity.totalCount = 0;
                        // Only contentType 0 counts the recent ids for this category. For any
                        // other type, totalCount stays 0.
                        if (seriesActivity.contentType == 0) {
                            ConnectivityHelper connectivityHelper = new ConnectivityHelper(seriesActivity, 0);
                            String categoryId = seriesActivity.categoryId;
                            ArrayList recentIds = new ArrayList<>();
                            // A null or empty categoryId skips the query, so recentIds stays empty
                            // and totalCount is 0.
                            if (categoryId != null && !categoryId.isEmpty()) {
                                // A failure in execute is caught and loading goes on.
                                // totalCount then takes whatever size recentIds has.
                                try {
                                    connectivityHelper.execute(new QueryTask(2, categoryId, recentIds));
                                } catch (Exception e) {
                                    Random random = RandomHolder.random;
                                }
                            }
                            seriesActivity.totalCount = recentIds.size();
                        }
                        // Load-more is switched off before the category opens, and totalCount has
                        // already been set for it.
                        seriesActivity.updateLoadMore(false);
                        seriesActivity.openCategory();
                        TextView searchView = (EditText) seriesActivity.findViewById(R.id.edt_search);
                        searchView.setOnEditorActionListener(new SearchActionListener(seriesActivity, 8));
                        searchView.addTextChangedListener(new DeleteCallback(seriesActivity, 6));
                    }
                } else {
                    seriesActivity.categoryLoadingBar.setVisibility(View.GONE);
                    seriesActivity.updateEmptyState();
                }
                return;
            }
        }
    }

    @Override
    public Object map(MapInput input) {
        // Passes the input to the function held in value and returns its result unchanged.
        return ((InvokeFunction) this.value).invoke(input);
    }

    @Override
    public void onStart() {
        // Shows the loading indicator of the activity in value, ahead of the matching onEnd. Index
        // 20 pairs with the single-argument onEnd, and 22, 23, 27 and the default pair with the
        // two-argument one.
        switch (index) {
            case 20: { // EPGTwoActivity
                ((EPGTwoActivity) value).loadingView.setVisibility(View.VISIBLE);
                break;
            }
            case 22: { // FilterActivity
                ((FilterActivity) value).progressDialog.show();
                break;
            }
            case 23: { // FilterPlaylistActivity
                ((FilterPlaylistActivity) value).progressDialog.show();
                break;
            }
            // Search also hides the empty container and the list, so only the progress bar is
            // visible while loading.
            case 27: { // SearchActivity
                ((SearchActivity) value).progressBar.setVisibility(View.VISIBLE);
                ((SearchActivity) value).emptyContainer.setVisibility(View.GONE);
                ((SearchActivity) value).recyclerView.setVisibility(View.GONE);
                break;
            }
            // Any index not listed casts value to SeriesActivity, the same fallback as onEnd's
            // default branch.
            default: { // SeriesActivity
                ((SeriesActivity) value).progressDialog.show();
            }
        }
    }

    /**
     * Writes the entries as key=value joined by the joiner's separator, with no separator before
     * the first entry. For example, entries a=1 and b=2 with separator & give a=1&b=2, and an
     * empty iterator appends nothing.
     */
    public void appendEntries(StringBuilder sb, Iterator it) throws IOException {
        KeyValueJoiner joiner = (KeyValueJoiner) this.value;
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(KeyValueJoiner.toText(entry.getKey()));
            sb.append((CharSequence) "=");
            sb.append(KeyValueJoiner.toText(entry.getValue()));
            while (it.hasNext()) {
                sb.append((CharSequence) joiner.separator);
                Map.Entry nextEntry = (Map.Entry) it.next();
                sb.append(KeyValueJoiner.toText(nextEntry.getKey()));
                sb.append((CharSequence) "=");
                sb.append(KeyValueJoiner.toText(nextEntry.getValue()));
            }
        }
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        CastSession castSession = (CastSession) session;
        // Moves playback to the new cast session: stores the session, pauses local playback if it
        // is running, then loads the cast media.
        ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.value;
        if (exoPlayerActivity.isFinishing()) {
            return;
        }
        Random random = RandomHolder.random;
        exoPlayerActivity.castSession = castSession;
        ExoPlayer player = exoPlayerActivity.player;
        // setPlayWhenReady(false) pauses the player without releasing it, so local playback can
        // continue later.
        if (player != null && player.isPlaying()) {
            exoPlayerActivity.player.setPlayWhenReady(false);
        }
        exoPlayerActivity.loadCastMedia();
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        Random random = RandomHolder.random;
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        CastSession castSession = (CastSession) session;
        ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.value;
        if (exoPlayerActivity.isFinishing()) {
            return;
        }
        Random random = RandomHolder.random;
        // Clearing the stored session is the only effect here, and it is skipped if the activity
        // is finishing.
        exoPlayerActivity.castSession = null;
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        CastSession castSession = (CastSession) session;
        ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.value;
        if (exoPlayerActivity.isFinishing()) {
            return;
        }
        Random random = RandomHolder.random;
        exoPlayerActivity.castSession = castSession;
        // The session is stored on every resume, but local playback is paused and media reloaded
        // only when wasSuspended is true.
        if (wasSuspended) {
            ExoPlayer player = exoPlayerActivity.player;
            if (player != null && player.isPlaying()) {
                exoPlayerActivity.player.setPlayWhenReady(false);
            }
            exoPlayerActivity.loadCastMedia();
        }
    }

    @Override
    public void onSessionStarting(Session session) {
        CastSession castSession = (CastSession) session;
        Random random = RandomHolder.random;
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
        CastSession castSession = (CastSession) session;
        Random random = RandomHolder.random;
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
        CastSession castSession = (CastSession) session;
        Random random = RandomHolder.random;
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        Random random = RandomHolder.random;
    }

    @Override
    public Object apply(Object input) {
        // Sorts the given list in place with the comparator held in value and returns that same
        // list. The input must therefore be a mutable List.
        List list = (List) input;
        Collections.sort(list, (ItemComparator) value);
        return list;
    }

    public void updateSpeed(ProgressReport speedResult) {
        double uploadValue = speedResult.upload.doubleValue();
        DecimalFormat decimalFormat = NetworkSpeedActivity.SPEED_FORMAT;
        // Both rates are divided by one million; for example, 25,000,000 becomes 25.0. The gauge
        // value passed to the UI task is their mean, so 10 up and 30 down give 20.
        double currentUpSpeed = uploadValue / 1E06;
        double currentDownSpeed = speedResult.download.doubleValue() / 1E06;
        NetworkSpeedActivity networkSpeedActivity = (NetworkSpeedActivity) value;
        // uploadSpeed is written on the calling thread, while the view updates go to
        // runOnUiThread.
        networkSpeedActivity.uploadSpeed = currentUpSpeed;
        networkSpeedActivity.runOnUiThread(new SpeedProgressTask(this, (float) ((currentUpSpeed + currentDownSpeed) / 2.0), currentDownSpeed, currentUpSpeed, speedResult));
    }

    @Override
    public void onEnd(ArrayList categoryList) {
        EPGTwoActivity epgTwoActivity = (EPGTwoActivity) value;
        if (epgTwoActivity.isFinishing()) {
            return;
        }
        epgTwoActivity.loadingView.setVisibility(View.GONE);
        // An empty category list is passed on as null, so onDataLoaded receives either a non-empty
        // list or null, never an empty list.
        if (!categoryList.isEmpty()) {
            EPGTwoActivity.onDataLoaded(epgTwoActivity, categoryList);
        } else {
            EPGTwoActivity.onDataLoaded(epgTwoActivity, null);
        }
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        boolean success;
        InputStream inputStream = (InputStream) data;
        BufferPool byteArrayPool = (BufferPool) this.value;
        byte[] buffer = (byte[]) byteArrayPool.acquire(byte[].class, 65536);
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        // Closing here lets a failure while closing count as a failed encode. The
                        // close in finally covers the paths that end in an exception.
                        outputStream.close();
                        success = true;
                        break;
                    }
                }
            } catch (IOException e) {
                // The failure is logged only when debug logging is enabled for this tag.
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                success = false;
            }
            return success;
        } finally {
            // A failure from this close is ignored, so the result already decided stands.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            // The buffer goes back to the pool on both success and failure so it can be reused.
            byteArrayPool.release(buffer);
        }
    }
}
