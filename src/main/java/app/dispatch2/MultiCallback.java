/*
 * Routes callbacks from many unrelated interfaces (list loading, EPG, login, playlists, activity
 * results, RecyclerView measuring, profile-install results, WebView messages, digests and
 * length-prefixed proto writing) through one class. The integer type chooses the branch, and the
 * untyped target holds the object that branch works on. Most methods cast target to the class they
 * expect, so a caller must pair a type code with a target of the matching class, or the cast
 * throws ClassCastException. The int-only constructor creates a target for types 5 and 11 and an
 * LruCache for all others. The other constructors take the target from the caller, copy it from a
 * header holder, or leave it null.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.ConcatAdapter;

import app.loaders.AssetLoader;
import app.loaders.DigestUpdater;
import app.loaders.HeaderHolder;
import app.loaders.LoadRequest;
import app.loaders.LruCache;
import app.loaders.ModelLoader;
import app.loaders.ModelLoaderFactory;

import app.recycler.AdapterWrapper;
import app.recycler.ItemBinderSource;
import app.recycler.LayoutParams;
import app.recycler.LayoutParamsProvider;
import app.recycler.RecyclerHost;
import app.recycler.ViewHolderBinder;

import app.callbacks.MultiEventHandler;
import app.callbacks.GridSpanSizeLookup;
import app.callbacks.ItemClickCallback;
import app.callbacks.ScrollRunnable;
import app.callbacks.FilterItemListener;
import app.callbacks.FilterPlaylistCallbacks;

import app.welmetro.callbacks.Logger2;

import app.lists.DeviceAdapter;
import app.lists.ContentAdapter;
import app.lists.FilterAdapter;

import app.dialogs.SelectionCallback;

import app.compat.CompatUtils;
import app.encoding.VarInts;
import app.fetchers.FetcherFactory;
import app.files.FileUtil;
import app.helpers.ActivityHelper;
import app.install.DiagnosticsCallback;
import app.io.IoTimeout;
import app.io.OutputSink;
import app.io.SegmentBuffer;
import com.google.gson.Gson;
import app.listeners.CancelListener;
import app.listeners.EpgListener;
import app.listeners.ListListener;
import app.listeners.LoginListener;
import app.listeners.PlaylistListener;
import app.lookup.ViewTypeLookup;
import app.messages.ProtoMessage;
import navigation.MainNavigator;
import app.permissions.PermissionUtil;
import app.protowriter.ReverseWriter;
import app.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import app.strings.Joiner;
import app.text.StringUtil;
import app.webmessage.WebMessageData;
import app.webmessage.WebMessageListener;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.models.AccountInfo;
import app.models.DownloadItem;
import app.models.EpgItem;
import model.EpisodeInfo;
import app.models.LoginRequest;
import app.models.ServerInfo;

import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.FilterActivity;
import lantevik.welmetro.activity.FilterPlaylistActivity;
import lantevik.welmetro.activity.LiveTvActivity;
import lantevik.welmetro.activity.LocalStorageActivity;
import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.SeriesActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.TrialAccountActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import store.cood.istar.R;

/** @noinspection ALL*/
public final class MultiCallback implements
        WebMessageListenerBoundaryInterface,
        ModelLoaderFactory,
        DigestUpdater,
        DiagnosticsCallback,
        ItemBinderSource,
        LayoutParamsProvider,
        FetcherFactory,
        LoginListener,
        ListListener,
        EpgListener,
        ActivityResultCallback,
        SelectionCallback,
        PlaylistListener,
        CancelListener {

    // Selects which target this instance serves and how the shared callbacks behave
    public final int type;
    /**
     * The object the callbacks act on: an activity, asset manager, SparseArray, RecyclerHost,
     * ProtoMessage, ByteBuffer, header map or listener, depending on the branch. It is public and
     * mutable, so a caller may set or replace it after construction.
     */
    public Object target;

    /**
     * Builds a target that suits the type: a ProtoMessage for 5, which writeTo serializes, and a
     * 4-byte buffer for 11, which update reuses for each integer. Every other code gets an
     * LruCache sized 500.
     */
    public MultiCallback(int type) {
        this.type = type;

        switch (type) {
            case 5: {
                target = new ProtoMessage();
                return;
            }
            case 11: {
                // Four bytes is exactly the size of one int, which update writes at index 0 on
                // every call.
                target = ByteBuffer.allocate(4);
                return;
            }
            default: {
                target = new LruCache(500L);
                return;
            }
        }
    }

    private final void noOp() {
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
        Integer number = (Integer) value;
        if (number == null) {
            return;
        }
        digest.update(keyBytes);
        ByteBuffer buffer = (ByteBuffer) this.target;
        // The buffer is shared by every call on this instance, so the reset, the put and the array
        // read must happen under one lock. Otherwise a second thread could overwrite the bytes
        // before they are digested.
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            digest.update(buffer.putInt(number.intValue()).array());
        }
    }

    @Override
    public void onListLoaded(ArrayList list, String status) {
        switch (this.type) {
            case 13: {
                DetailsMovieActivity activity = (DetailsMovieActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.hideLoading();
                    // Only the first item is shown. A success with an empty list is reported the
                    // same way as a server error.
                    if (status.equals("1") && !list.isEmpty()) {
                        activity.showInfo((jk.MovieInfo) list.get(0));
                    } else {
                        Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
                    }
                }
                return;
            }
            case 18: {
                FilterActivity activity = (FilterActivity) this.target;
                if (!activity.isFinishing()) {
                    Boolean no = Boolean.FALSE;
                    // Once isOver is set, any later response is ignored, so an end-of-list page
                    // cannot be followed by stale items.
                    if (no.equals(activity.isOver)) {
                        activity.progressBar.setVisibility(8);
                        if (status.equals("1")) {
                            // A successful but empty page marks the end of the results. page
                            // advances only when items arrive, so a failed request is retried for
                            // the same page.
                            if (list.isEmpty()) {
                                activity.isOver = Boolean.TRUE;
                                activity.setEmpty();
                            } else {
                                activity.itemList.addAll(list);
                                activity.page++;
                                // On the first page isScroll is still false, so the adapter is
                                // created and attached. Later pages only announce the appended
                                // range. For example, 20 items plus 10 new gives a size of 30 and
                                // a start of 30 - 10 = 20, with a count of 10.
                                if (no.equals(activity.isScroll)) {
                                    ArrayList items = activity.itemList;
                                    FilterItemListener listener = new FilterItemListener(activity, 1);
                                    FilterAdapter adapter = activity.adapter = new FilterAdapter(activity, items, listener);
                                    activity.recyclerView.setAdapter(adapter);
                                    activity.setEmpty();
                                } else {
                                    activity.adapter.notifyItemRangeInserted(activity.itemList.size() - list.size(), list.size());
                                }
                            }
                        } else {
                            activity.setEmpty();
                        }
                        // Clearing isLoading is what lets the next page request start. It runs for
                        // success, end and failure alike.
                        activity.isLoading = no;
                    }
                }
                return;
            }
            case 19: {
                // Same paging flow as the filter screen above, but the click handling goes through
                // FilterPlaylistCallbacks instead of FilterItemListener.
                FilterPlaylistActivity activity = (FilterPlaylistActivity) this.target;
                if (!activity.isFinishing()) {
                    Boolean no = Boolean.FALSE;
                    if (no.equals(activity.isOver)) {
                        activity.progressBar.setVisibility(8);
                        if (status.equals("1")) {
                            if (list.isEmpty()) {
                                activity.isOver = Boolean.TRUE;
                                activity.setEmpty();
                            } else {
                                activity.itemList.addAll(list);
                                activity.page++;
                                if (no.equals(activity.isScroll)) {
                                    ArrayList items = activity.itemList;
                                    FilterPlaylistCallbacks listener = new FilterPlaylistCallbacks(activity, 4);
                                    FilterAdapter adapter = activity.adapter = new FilterAdapter(activity, items, listener);
                                    activity.recyclerView.setAdapter(adapter);
                                    activity.setEmpty();
                                } else {
                                    activity.adapter.notifyItemRangeInserted(activity.itemList.size() - list.size(), list.size());
                                }
                            }
                        } else {
                            activity.setEmpty();
                        }
                        activity.isLoading = no;
                    }
                }
                return;
            }
            case 21: {
                LiveTvActivity activity = (LiveTvActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.loadingBar.setVisibility(8);
                    // Result handling is delegated to the activity. This branch only hides the
                    // loader, clears the loading flag and switches off the footer.
                    LiveTvActivity.onChannelsLoaded(activity, status, list);
                    activity.isLoading = Boolean.FALSE;
                    activity.updateFooter(false);
                }
                return;
            }
            case 23: {
                MovieActivity activity = (MovieActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.progressBar.setVisibility(8);
                    // Parsing and adapter updates live in the activity. Here only the progress bar
                    // and the paging state are reset around that call.
                    MovieActivity.handleLoadResult(activity, status, list);
                    activity.updatePagingState(false);
                }
                return;
            }
            case 26: {
                SeriesActivity activity = (SeriesActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.loadingBar.setVisibility(8);
                    Boolean yes = Boolean.TRUE;
                    // A response that arrives after the end was reached skips the list update, but
                    // updateLoadMore below still runs.
                    if (!yes.equals(activity.endReached)) {
                        if (status.equals("1")) {
                            if (list.isEmpty()) {
                                activity.endReached = yes;
                                activity.updateEmptyState();
                            } else {
                                activity.page++;
                                int size = list.size();
                                activity.series.addAll(list);
                                // The first page builds a ConcatAdapter that puts the footer
                                // adapter after the content. With view types not isolated, both
                                // adapters share one view-type space.
                                if (Boolean.FALSE.equals(activity.adapterInitialized)) {
                                    ArrayList items = activity.series;
                                    ItemClickCallback clickCallback = new ItemClickCallback(activity, 1);
                                    ContentAdapter adapter = activity.adapter = new ContentAdapter(activity, items, clickCallback);
                                    ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
                                    e5.i0_2[] adapters = {adapter, activity.footerAdapter};
                                    ConcatAdapter joined = activity.concatAdapter = new ConcatAdapter(config, adapters);
                                    activity.seriesList.setAdapter(joined);
                                    GridLayoutManager layoutManager = (GridLayoutManager) activity.seriesList.getLayoutManager();
                                    if (layoutManager != null) {
                                        // The span lookup is set only when the list already has a
                                        // GridLayoutManager. With any other manager the getter
                                        // returns null here and the default spans stay.
                                        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(activity, layoutManager, 2));
                                    }
                                    activity.seriesList.requestFocus();
                                    activity.updateEmptyState();
                                } else if (activity.adapter != null && size > 0) {
                                    // Math.max keeps the start at zero or above. Since size items
                                    // were just appended, the new range starts at the old size,
                                    // for example 40 - 20 = 20.
                                    int start = Math.max(0, activity.series.size() - size);
                                    activity.adapter.notifyItemRangeInserted(start, size);
                                }
                                // A scroll requested before this page arrived is done once, to the
                                // first new item. It is posted to the view so it runs after the
                                // adapter change has been laid out.
                                if (activity.pendingScroll) {
                                    activity.pendingScroll = false;
                                    int start = Math.max(0, activity.series.size() - size);
                                    View view = activity.seriesList;
                                    if (view != null) {
                                        view.post(new ScrollRunnable(activity, start, 0));
                                    }
                                }
                            }
                        } else {
                            activity.updateEmptyState();
                        }
                        activity.loading = Boolean.FALSE;
                    }
                    activity.updateLoadMore(false);
                }
                return;
            }
            default: {
                // Any other type fills the device sign-in list. Each successful non-empty result
                // appends to users and attaches a fresh DeviceAdapter over the whole list.
                SignInDeviceActivity activity = (SignInDeviceActivity) this.target;
                if (!activity.isFinishing()) {
                    if (status.equals("1")) {
                        if (list.isEmpty()) {
                            activity.showListOrEmpty();
                        } else {
                            activity.users.addAll(list);
                            ArrayList items = activity.users;
                            MultiEventHandler handler = new MultiEventHandler(activity, 1);
                            DeviceAdapter adapter = new DeviceAdapter(activity, items, handler, 3);
                            activity.listView.setAdapter(adapter);
                            // On TV boxes the list is given focus as soon as it has rows.
                            if (DeviceUtils.isTvBox(activity)) {
                                activity.listView.requestFocus();
                            }
                            activity.showListOrEmpty();
                        }
                    } else {
                        Toasty.makeText(activity, activity.getString(R.string.err_server_not_connected), 0);
                        activity.showListOrEmpty();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {

        ActivityResult data = (ActivityResult) result;
        LocalStorageActivity activity = (LocalStorageActivity) this.target;

        if (!activity.isFinishing() && data != null && data.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = data.getData();
            if (resultIntent != null) {

                Uri uri = resultIntent.getData();
                String path = null;
                try {
                    // Asks the content resolver for the "_data" column. If the provider returns no
                    // cursor, the Uri's own path is used instead.
                    Cursor cursor
                            = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        try {
                            // If the column is missing, getColumnIndex returns -1 and getString
                            // throws. The catch below then leaves path null, so no player is
                            // started.
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex("_data"));
                        } finally {
                            // The cursor is closed even when reading it throws.
                            cursor.close();
                        }
                    }
                } catch (Exception e) { }

                if (path != null) {
                    Intent intent = new Intent(activity, ExoPlayerActivity.class);
                    intent.putExtra("player_type", "local");
                    intent.putExtra("video_name", "video");
                    intent.putExtra("video_url", path);
                    activity.startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo, String allowedOutputFormats) {
        // Type 29 is the panel's answer to a trial-line request.
        if (type == 29) {
            ((TrialAccountActivity) this.target).onTrialResult(status, accountInfo, serverInfo, allowedOutputFormats);
            return;
        }
        SignInActivity activity = (SignInActivity) this.target;
        if (activity.isFinishing()) {
            return;
        }

        activity.progressDialog.dismiss();

        if (status.equals("1")) {
            // Spaces are removed from the server URL before it is stored. The saved type is "xui"
            // for the playlist flow and "stream" otherwise.
            LoginRequest loginRequest = new LoginRequest(
                    "",
                    activity.anyNameField.getText().toString(),
                    activity.userNameField.getText().toString(),
                    activity.passwordField.getText().toString(),
                    activity.urlField.getText().toString().replace(" ", ""),
                    activity.fromPlaylistFlow ? "xui" : "stream");
            String id = activity.userDb.addUser(loginRequest);

            activity.prefs.setUserId(id);
            activity.prefs.saveUserInfo(accountInfo, serverInfo);
            activity.prefs.setLoginType(activity.fromPlaylistFlow ? "one_ui" : "stream");

            // Picks the live stream format from the server's allowed list: 2 when it mentions
            // m3u8, 1 for any other non-empty list, 0 when it is empty. For example, "ts,m3u8"
            // gives 2 and "ts" gives 1.
            if (!allowedOutputFormats.isEmpty()) {
                if (allowedOutputFormats.contains("m3u8")) {
                    activity.prefs.setLiveFormat(2);
                } else {
                    activity.prefs.setLiveFormat(1);
                }
            } else {
                activity.prefs.setLiveFormat(0);
            }

            activity.prefs.setAnyName(activity.anyNameField.getText().toString());
            // The three flags are written and applied one at a time, each through the editor read
            // fresh from prefs.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
            editor.putBoolean("first_open", false);
            editor.apply();
            editor = (SharedPreferences.Editor) activity.prefs.editor;
            editor.putBoolean("islogged", true);
            editor.apply();
            editor = (SharedPreferences.Editor) activity.prefs.editor;
            editor.putBoolean("autologin", true);
            editor.apply();
            Toast.makeText(activity, "Login successfully.", Toast.LENGTH_SHORT).show();
            MainNavigator.openMain(activity);
        } else {
            // Re-enables the button that onStart's type 27 branch disabled, so the user can retry.
            activity.setAddEnabled(true);
            Toasty.makeText(activity, activity.getString(R.string.err_login_not_incorrect), 0);
        }
    }

    @Override
    public ModelLoader build(LoadRequest request) {
        return new AssetLoader(0, (AssetManager) this.target, this);
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return view.getTop() - ((LayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public AdapterWrapper getWrapperForGlobalType(int globalType) {
        List list = (List) ((SparseArray) this.target).get(globalType);
        if (list != null && !list.isEmpty()) {
            return (AdapterWrapper) list.get(0);
        }
        Logger2.error(StringUtil.concat(globalType, "Cannot find the wrapper for global view type "));
        return null;
    }

    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onEpgLoaded(ArrayList list) {
        switch (this.type) {
            case 16: {
                EPGTwoActivity activity = (EPGTwoActivity) this.target;
                if (!activity.isFinishing()) {
                    boolean empty = list.isEmpty();
                    TextView titleView = activity.epgTitle;
                    if (!empty) {
                        titleView.setText(EncrypterUtils.decodeBase64(((EpgItem) list.get(0)).title));
                        activity.epgTime.setText(FormatUtils.getTimestamp(((EpgItem) list.get(0)).start, activity.spHelper.getTimeFormat()) + " - "
                                + FormatUtils.getTimestamp(((EpgItem) list.get(0)).end, activity.spHelper.getTimeFormat()));
                    } else {
                        // The EPG screen shows a placeholder when there is no data. The player
                        // branch below leaves its EPG panel hidden instead.
                        titleView.setText(R.string.err_no_data_found);
                        activity.epgTime.setText("-");
                    }
                }
                return;
            }
            default: {
                ExoPlayerLiveActivity activity = (ExoPlayerLiveActivity) this.target;
                if (!activity.isFinishing() && !list.isEmpty()) {
                    activity.epgTitleView.setText(EncrypterUtils.decodeBase64(((EpgItem) list.get(0)).title));
                    activity.epgTimeView.setText(FormatUtils.getTimestamp(((EpgItem) list.get(0)).start, activity.preferences.getTimeFormat()) + " - "
                            + FormatUtils.getTimestamp(((EpgItem) list.get(0)).end, activity.preferences.getTimeFormat()));
                    // The panel that onStart's type 17 branch hid and cleared is shown only after
                    // a non-empty result.
                    activity.epgLayout.setVisibility(0);
                }
                return;
            }
        }
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with data as the Throwable, so callers must pass
        // an exception for those codes. Every code, logged either way, is then stored on the
        // receiver.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public int getParentStart() {
        return ((RecyclerHost) this.target).getPaddingTop();
    }

    @Override
    public ViewHolderBinder createViewTypeWrapper(AdapterWrapper wrapper) {
        return new ViewTypeLookup(this, wrapper, 19, false);
    }

    @Override
    public int getParentEnd() {
        RecyclerHost host = (RecyclerHost) this.target;
        return host.height - host.getPaddingBottom();
    }

    /**
     * Starts an episode download for the series detail screen after a chain of checks. A null
     * episode or a missing helper, database or preferences object makes it return silently. Each
     * failed check stops with a message. When a permission has to be requested, it returns without
     * downloading, so the user has to ask again after granting.
     */
    public void downloadEpisode(EpisodeInfo episode) {
        DetailsSeriesActivity activity = (DetailsSeriesActivity) this.target;
        if (episode != null) {
            String extension = episode.containerExtension;
            String episodeId = episode.id;
            if (activity.downloadHelper != null && activity.database != null && activity.sharedPref != null) {
                if (!activity.canUseFeatures) {
                    Toasty.makeText(activity, activity.getString(R.string.err_cannot_use_features), 2);
                    return;
                }
                if (!NetworkUtils.isConnected(activity)) {
                    Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                    return;
                }
                if (!CompatUtils.isNetworkAllowed(activity, activity.sharedPref)) {
                    Toasty.makeText(activity, activity.getString(R.string.err_download_network_restricted), 2);
                    return;
                }
                // Chooses the storage permission by SDK level: READ_MEDIA_VIDEO from 33,
                // READ_EXTERNAL_STORAGE from 29 to 32, and WRITE_EXTERNAL_STORAGE below 29.
                int sdk = Build.VERSION.SDK_INT;
                String permission;
                if (sdk >= 33) {
                    permission = "android.permission.READ_MEDIA_VIDEO";
                } else if (sdk >= 29) {
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                } else {
                    permission = "android.permission.WRITE_EXTERNAL_STORAGE";
                }
                Boolean storageGranted;
                // A non-zero check result means the permission is not granted. The launcher is
                // started and this download attempt ends.
                if (PermissionUtil.check(activity, permission) != 0) {
                    activity.permissionLauncher.launch(permission);
                    storageGranted = Boolean.FALSE;
                } else {
                    storageGranted = Boolean.TRUE;
                }
                if (storageGranted) {
                    Boolean notificationsGranted;
                    // Notifications are only asked for on SDK 33 and above, and never on TV boxes.
                    if (!DeviceUtils.isTvBox(activity) && sdk >= 33) {
                        if (PermissionUtil.check(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                            activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                            notificationsGranted = Boolean.FALSE;
                        } else {
                            notificationsGranted = Boolean.TRUE;
                        }
                    } else {
                        notificationsGranted = Boolean.TRUE;
                    }
                    if (notificationsGranted) {
                        // An episode that is already downloading, or already saved with the same
                        // extension, is not queued again.
                        if (DetailsSeriesActivity.isDownloading(episodeId)) {
                            Toasty.makeText(activity, activity.getString(R.string.downloading), 2);
                            return;
                        }
                        if (activity.database.checkDownload("download_episode", episodeId, FileUtil.formatExtension(extension))) {
                            Toasty.makeText(activity, activity.getString(R.string.already_download), 2);
                            return;
                        }
                        String cover = episode.cover;
                        String episodeTitle = "";
                        // A missing episode cover falls back to the series cover, and then to an
                        // empty string.
                        if (cover == null || cover.isEmpty()) {
                            cover = activity.seriesCover;
                            if (cover == null) {
                                cover = "";
                            }
                        }
                        if (extension == null || extension.isEmpty()) {
                            extension = "mp4";
                        }
                        // A leading dot is dropped for the URL, so ".mkv" becomes "mkv". The
                        // stream path is then built as base URL + "series/" + username + "/" +
                        // password + "/" + id + "." + extension.
                        String fileExtension = extension.startsWith(".") ? extension.substring(1) : extension;
                        String formattedExtension = FileUtil.formatExtension(extension);
                        String url = activity.sharedPref.buildUrl("") + "series/" + activity.sharedPref.getUsername() + "/"
                                + activity.sharedPref.getPassword() + "/" + episodeId + "." + fileExtension;
                        String seriesName = activity.seriesName;
                        String title = episode.title;
                        String groupName;
                        if (seriesName == null) {
                            groupName = "";
                        } else {
                            groupName = seriesName.trim();
                        }
                        if (title != null) {
                            episodeTitle = title.trim();
                        }
                        // The series name is stored as a group prefix of the download title
                        String downloadTitle = !groupName.isEmpty()
                                ? Joiner.join(groupName, "|||ISTAR_GROUP|||", episodeTitle)
                                : episodeTitle;
                        String id = episode.id;
                        DownloadItem item = new DownloadItem(downloadTitle, id, cover, url, formattedExtension);
                        item.type = "download_episode";
                        activity.downloadHelper.startDownload("download_episode", item);
                    }
                }
            }
        }
    }

    @Override
    public com.bumptech.glide.load.data.d_2 buildFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.j_2(manager, path, 1);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame,
            InvocationHandler replyProxy) {
        WebMessageBoundaryInterface messageBoundary = (WebMessageBoundaryInterface) CompatUtils.castTo(
                WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = messageBoundary.getPorts();
        ActivityHelper[] portHolders = new ActivityHelper[ports.length];
        // Each port handler is cast to the port interface and kept in its own holder.
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler port = ports[i];
            ActivityHelper holder = new ActivityHelper(5, false);
            holder.value = (WebMessagePortBoundaryInterface) CompatUtils.castTo(WebMessagePortBoundaryInterface.class, port);
            portHolders[i] = holder;
        }
        WebMessageData messageData;
        // When payloads are supported, type 0 is read as a string and type 1 as an array buffer.
        // Any other type gives null, and the message is then not forwarded. Without payload
        // support the legacy string data is used.
        if (WebFeature.MESSAGE_PAYLOAD.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) CompatUtils.castTo(
                    WebMessagePayloadBoundaryInterface.class, messageBoundary.getMessagePayload());
            int payloadType = payload.getType();
            if (payloadType != 0) {
                if (payloadType != 1) {
                    messageData = null;
                } else {
                    byte[] arrayBuffer = payload.getAsArrayBuffer();
                    messageData = new WebMessageData(arrayBuffer);
                }
            } else {
                String text = payload.getAsString();
                messageData = new WebMessageData(text);
            }
        } else {
            String data = messageBoundary.getData();
            messageData = new WebMessageData(data);
        }
        if (messageData != null) {
            IsomorphicObjectBoundaryInterface proxyBoundary = (JsReplyProxyBoundaryInterface) CompatUtils.castTo(
                    JsReplyProxyBoundaryInterface.class, replyProxy);
            // getOrCreatePeer returns the peer already attached to this reply proxy, or builds one
            // with the given factory, so repeated messages from one proxy share a peer.
            ReplyProxy peer = (ReplyProxy) proxyBoundary.getOrCreatePeer(new androidx.work.impl.utils.b_2(proxyBoundary, 3));
            ((WebMessageListener) this.target).onPostMessage(view, messageData, sourceOrigin, isMainFrame, peer);
        }
    }

    @Override
    public void onStart() {
        switch (type) {
            case 13: {
                // The same indicator that hideLoading later removes: the shimmer, or the dialog.
                DetailsMovieActivity activity = (DetailsMovieActivity) this.target;
                if (Boolean.TRUE.equals(activity.prefs.isShimmerDetails())) {
                    activity.shimmerContainer.setVisibility(View.VISIBLE);
                } else {
                    activity.progressDialog.show();
                }
                return;
            }

            case 12: {
                AddPlaylistActivity activity = (AddPlaylistActivity) this.target;
                // Input is disabled even when the activity is finishing. The dialog is shown only
                // if it is not already visible, which avoids calling show twice.
                activity.setInputEnabled(false);
                if (!activity.isFinishing()) {
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null && !dialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                }
                return;
            }

            // The EPG screen needs no preparation, so its load starts with the views unchanged.
            case 16:
                break;

            case 17: {
                ExoPlayerLiveActivity activity = (ExoPlayerLiveActivity) this.target;
                // Hides and clears the player's EPG panel so that old programme text is not left
                // up while the new EPG loads.
                activity.epgLayout.setVisibility(8);
                activity.epgTitleView.setText("");
                activity.epgTimeView.setText("");
                break;
            }

            case 18: {
                FilterActivity activity = (FilterActivity) this.target;
                if (activity.itemList.isEmpty()) {
                    activity.progressBar.setVisibility(0);
                    activity.emptyLayout.setVisibility(8);
                }
                return;
            }

            case 19: {
                FilterPlaylistActivity activity = (FilterPlaylistActivity) this.target;
                if (activity.itemList.isEmpty()) {
                    activity.progressBar.setVisibility(0);
                    activity.emptyLayout.setVisibility(8);
                }
                return;
            }

            case 21: {
                LiveTvActivity activity = (LiveTvActivity) this.target;
                if (activity.channels.isEmpty()) {
                    activity.showLoading();
                }
                return;
            }

            case 23: {
                MovieActivity activity = (MovieActivity) this.target;
                if (activity.movies.isEmpty()) {
                    activity.showLoading();
                }
                return;
            }

            case 26: {
                SeriesActivity activity = (SeriesActivity) this.target;
                if (activity.series.isEmpty()) {
                    activity.loadingBar.setVisibility(0);
                    activity.seriesList.setVisibility(8);
                    activity.emptyView.setVisibility(8);
                }
                return;
            }

            case 27: {
                SignInActivity activity = (SignInActivity) this.target;
                // Disables the add button until onLoginResult re-enables it on failure or leaves
                // the screen on success.
                activity.setAddEnabled(false);
                activity.progressDialog.show();
                return;
            }

            case 29:
                ((TrialAccountActivity) this.target).progressDialog.show();
                return;

            default: {
                SignInDeviceActivity activity = (SignInDeviceActivity) this.target;
                if (activity.users.isEmpty()) {
                    activity.listView.setVisibility(8);
                    activity.progressBar.setVisibility(0);
                    activity.emptyContainer.setVisibility(8);
                }
                return;
            }
        }
    }

    @Override
    public void onPlaylistLoaded(String status, String message, ArrayList list) {
        AddPlaylistActivity activity = (AddPlaylistActivity) this.target;
        if (!activity.isFinishing()) {
            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                // The dismiss is wrapped because Dialog.dismiss can throw IllegalArgumentException
                // when its window is no longer attached.
                try {
                    activity.progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
            if ("1".equals(status)) {
                if (list.isEmpty()) {
                    activity.setInputEnabled(true);
                    Toasty.makeText(activity, activity.getString(R.string.err_no_data_found), 0);
                } else {
                    ConnectivityHelper dataPrefs = activity.dataPrefs;
                    dataPrefs.setString("json_playlist", new Gson().toJson(list));
                    // A new user row is only added when isSaved is FALSE. The name field fills the
                    // name, username and password slots alike.
                    if (Boolean.FALSE.equals(activity.isSaved)) {
                        String id = activity.userDb.addUser(new LoginRequest("", activity.etName.getText().toString(),
                                activity.etName.getText().toString(), activity.etName.getText().toString(),
                                activity.etUrl.getText().toString(), "playlist"));
                        activity.prefs.setUserId(id);
                    }
                    activity.prefs.setLoginType("playlist");
                    activity.prefs.setAnyName(activity.etName.getText().toString());
                    Toast.makeText(activity, "Login successfully.", 0).show();
                    activity.startActivity(new Intent(activity, PlaylistActivity.class).setFlags(67108864));
                    activity.finish();
                }
            } else {
                activity.setInputEnabled(true);
                // On failure the server's own message is shown, not a fixed string.
                Toasty.makeText(activity, message, 0);
            }
        }
    }

    @Override
    public View getChildAt(int index) {
        // Passes straight through to the host's children, in the host's own order.
        return ((RecyclerHost) this.target).getChildAt(index);
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return view.getBottom() + ((LayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public void select(int position) {
        MultipleScreenActivity activity = (MultipleScreenActivity) this.target;
        activity.selectScreen(position);
    }

    /**
     * Writes the ProtoMessage in target as a length-delimited record: first its size as a varint,
     * then the message itself. The prefix is fully drained to the stream before message.writeTo
     * appends the body, which keeps the bytes in order.
     */
    public void writeTo(FileOutputStream stream) {
        ProtoMessage message = (ProtoMessage) this.target;
        int value = message.size;
        OutputSink sink = new OutputSink(stream, new IoTimeout());
        SegmentBuffer buffer = new SegmentBuffer();
        ReverseWriter writer = new ReverseWriter();
        // Length prefix as a varint, written into the reverse writer's array
        if (value >= 0) {
            int length;
            // Counts the varint bytes, 7 payload bits per byte: 0-127 takes 1, up to 16383 takes
            // 2, up to 2097151 takes 3, up to 268435455 takes 4, and larger non-negative ints take
            // 5.
            if ((value & ~0x7f) == 0) {
                length = 1;
            } else if ((value & ~0x3fff) == 0) {
                length = 2;
            } else if ((~0x1fffff & value) == 0) {
                length = 3;
            } else if ((0xf0000000 & value) == 0) {
                length = 4;
            } else {
                length = 5;
            }
            writer.require(length);
            // The reverse writer fills its array from the end. Moving arrayLimit back by length
            // reserves the slot, which is then filled forward from offset.
            int offset = writer.arrayLimit - length;
            writer.arrayLimit = offset;
            byte[] array;
            while (true) {
                int high = value & ~0x7f;
                array = writer.array;
                if (high == 0) {
                    break;
                }
                // Emits the low 7 bits with the continuation bit set, then shifts. For example,
                // 300 becomes 0xAC (44 | 0x80), then 300 >>> 7 = 2 is written as the final byte
                // 0x02.
                array[offset] = (byte) (value & 0x7f | 0x80);
                value >>>= 7;
                offset++;
            }
            array[offset] = (byte) value;
        } else {
            // A negative size is sign-extended to a long and sized by VarInts.sizeOf. The unsigned
            // shift clears the sign bits, so the loop always ends.
            long longValue = value;
            int length = VarInts.sizeOf(longValue);
            writer.require(length);
            int offset = writer.arrayLimit - length;
            writer.arrayLimit = offset;
            byte[] array;
            while (true) {
                array = writer.array;
                if ((~0x7fL & longValue) == 0L) {
                    break;
                }
                array[offset] = (byte) (int) (0x7fL & longValue | 0x80L);
                longValue >>>= 7;
                offset++;
            }
            array[offset] = (byte) (int) longValue;
        }
        writer.flushSegment();
        SegmentBuffer tail = writer.tail;
        // Drains the writer's segments in 8192-byte reads. Only whole segments are written on each
        // pass, and the partial remainder is written once after the loop.
        while (tail.read(8192L, buffer) != -1L) {
            long complete = buffer.completeSegmentSize();
            if (complete > 0L) {
                sink.write(complete, buffer);
            }
        }
        long remaining = buffer.size;
        if (remaining > 0L) {
            sink.write(remaining, buffer);
        }
        message.writeTo(stream);
    }

    /**
     * Takes any caller-supplied target. Its class must match what the methods for this type cast
     * it to.
     */
    public MultiCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public MultiCallback(HeaderHolder holder) {
        this.type = 6;
        // Keeps an unmodifiable snapshot of the holder's headers, so later changes to
        // holder.headers do not show through it.
        this.target = Collections.unmodifiableMap(new HashMap<>(holder.headers));
    }

    /**
     * The boolean only selects this constructor. target stays null until a caller assigns it.
     */
    public MultiCallback(int type, boolean unused) {
        this.type = type;
    }
}
