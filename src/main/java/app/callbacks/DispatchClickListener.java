/*
 * Routes click events from many screens and list rows through one View.OnClickListener. The
 * integer kind chosen at construction selects a branch in onClick, and target and data are cast to
 * whatever that branch expects. Most list branches read the row's position from the holder and
 * reach the owning activity through the adapter's callback object. They then call back into that
 * activity, start another screen with an Intent, or move a selected position and redraw the list.
 * Settings branches write a preference, swap the save label for a progress bar and post
 * ActivityActionRunnable 500 ms later. Several branches write static fields of AdsConfig before
 * calling the activity, so those writes come first.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import config.AdsConfig;
import app.helpers.Callback;
import version.ComponentHolder;
import app.lists.AdapterListenerPair;
import app.lists.CastViewHolder;
import app.lists.CatchUpEpgAdapter;
import app.lists.CategoryAdapter;
import app.listeners.ItemClickListener;
import app.lists.ChannelClickListener;
import app.lists.ChannelListAdapter;
import app.lists.ContentAdapter;
import app.lists.DnsViewHolder;
import app.lists.DownloadAdapter;
import app.lists.ListItemHolder;
import app.lists.EpgChannelViewHolder;
import app.lists.EpgViewHolder;
import app.lists.HomeListAdapter;
import app.lists.MovieBannerViewHolder;
import app.lists.LiveCardHolder;
import app.lists.LiveViewHolder;
import app.lists.MenuAdapter;
import app.lists.MovieCardViewHolder;
import app.lists.MovieRatingCardHolder;
import app.lists.MovieRatingHolder;
import app.lists.MovieStarCardHolder;
import app.lists.MultiModeAdapter;
import app.lists.MoviePosterHolder;
import app.lists.ListCallback;
import app.lists.NotificationViewHolder;
import app.lists.OnPositionSelectListener;
import app.lists.OnCardSelectListener;
import app.lists.PlaylistViewHolder;
import app.lists.RadioAdapter;
import app.lists.RadioButtonViewHolder;
import app.lists.RadioViewHolder;
import app.lists.SeasonViewHolder;
import app.lists.SelectableListAdapter;
import app.lists.SimpleViewHolder;
import app.models.CastItem;
import model.CategoryItem;
import app.models.EpgItem;
import app.models.DnsItem;
import app.models.DownloadFolder;
import app.models.DownloadItem;
import app.models.DurationOption;
import models.MenuItem;
import model.SelectPageItem;
import models.MovieItem;
import app.models.NotificationItem;
import model.PlayerItem;
import app.models.SeasonItem;
import app.models.SeriesInfo;
import models.ShowItem;
import app.models.StreamItem;
import app.models.VpnProfile;
import androidx.recyclerview.widget.RecyclerView;
import app.support.ActivityRef;
import ui.ActivityHelper;

import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;
import lantevik.welmetro.activity.DownloadActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.EPGTwoActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.LocalStorageActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.NotificationsWebActivity;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.activity.SettingClearDataActivity;
import lantevik.welmetro.activity.SettingFormatActivity;
import lantevik.welmetro.activity.SettingMultiScreenActivity;
import lantevik.welmetro.activity.SettingPlayerActivity;
import lantevik.welmetro.activity.SettingTimeFormatActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.SignInCodeActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.WebActivity;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

/**
 * One instance is attached per view, and nothing is checked when it is built, so a kind paired
 * with the wrong target or data type only fails with ClassCastException when the view is clicked.
 */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Branch selector for onClick: values 0 to 28 have their own cases, and any other value falls
     * into the DNS-list default branch.
     */
    public final int kind;
    /**
     * Usually the activity or adapter that owns the clicked view; each branch casts it to the one
     * type it expects.
     */
    public final Object target;
    /**
     * Second input of the branch: often the row's ViewHolder, whose current position picks the
     * item, or else a preferences object, widget or model item.
     */
    public final Object data;

    /**
     * Fixes kind at 22, so onClick treats target as the notification list adapter and reads the
     * clicked position from the NotificationViewHolder.
     */
    public DispatchClickListener(MenuAdapter target, NotificationViewHolder data, NotificationItem item) {
        this.kind = 22;
        this.target = target;
        this.data = data;
    }

    /**
     * Stores the adapter as target and the holder as data; the caller must pass a kind whose
     * branch casts data to this holder's class.
     */
    public DispatchClickListener(RecyclerView.Adapter adapter, Serializable serializable, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.data = holder;
    }

    /**
     * General form, used for kinds whose data is a model item, widget or preferences object rather
     * than a holder.
     */
    public DispatchClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Only case 9 writes idx, and it stays -1 when no category matches.
        int idx = -1;
        switch (kind) {
            case 0: {
                DetailsSeriesActivity activity = (DetailsSeriesActivity) target;
                SeriesInfo item = (SeriesInfo) data;
                // String concatenation turns a null name into the label "Series - null" rather
                // than throwing.
                new Callback(activity).open("Series - " + item.name);
                break;
            }
            case 1: {
                SettingFormatActivity activity = (SettingFormatActivity) target;
                ((SessionPrefs) data).setLiveFormat(activity.selectedFormat);
                // Hiding tv_save while pb_save shows gives visible feedback during the 500 ms
                // delay below.
                activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                // The progress indicator shows for 500 ms before ActivityActionRunnable runs with code 8
                // on the same activity. The other settings screens follow the same pattern with
                // their own codes.
                new Handler().postDelayed(new ActivityActionRunnable(activity, 8), 500L);
                break;
            }
            case 2: {
                SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target;
                // The checkbox state is read at click time and stored under is_screen; apply()
                // writes asynchronously, so the UI thread is not blocked.
                CheckBox checkBox = (CheckBox) data;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.prefs.editor;
                editor.putBoolean("is_screen", checkBox.isChecked());
                editor.apply();
                activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                // Code 10 is this screen's value for ActivityActionRunnable, as 12 and 13 are for
                // the player and time-format screens below.
                new Handler().postDelayed(new ActivityActionRunnable(activity, 10), 500L);
                break;
            }
            case 3: {
                SettingPlayerActivity activity = (SettingPlayerActivity) target;
                SessionPrefs prefs = (SessionPrefs) data;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                // The activity's current isHwDecoding flag is stored, so it must already reflect
                // the toggle when Save is pressed.
                editor.putBoolean("hardware_decoding", activity.isHwDecoding);
                editor.apply();
                activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new ActivityActionRunnable(activity, 12), 500L);
                break;
            }
            case 4: {
                SettingTimeFormatActivity activity = (SettingTimeFormatActivity) target;
                SessionPrefs prefs = (SessionPrefs) data;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                // The is24HourFormat boolean is stored as it is under time_format.
                editor.putBoolean("time_format", activity.is24HourFormat);
                editor.apply();
                activity.findViewById(R.id.tv_save).setVisibility(View.GONE);
                activity.findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new ActivityActionRunnable(activity, 13), 500L);
                break;
            }
            case 5: {
                SignInActivity activity = (SignInActivity) target;
                ImageView toggleVisibility = (ImageView)data;
                // The flag is flipped first, and both the icon and the transformation read the new
                // value, so they always agree.
                activity.passwordVisible = !activity.passwordVisible;
                toggleVisibility.setImageResource(activity.passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
                // HideReturnsTransformationMethod shows the typed text and
                // PasswordTransformationMethod masks it; the field's text is kept either way.
                activity.passwordField.setTransformationMethod(activity.passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            }
            case 6: {
                HomeListAdapter adapter = (HomeListAdapter) target;
                RecyclerView.ViewHolder holder = (MoviePosterHolder) data;
                AdapterListenerPair listener = (AdapterListenerPair) adapter.listener;
                // The item lookup runs before the callback, so a position outside items throws
                // IndexOutOfBoundsException first. The callback receives a value from the row
                // object together with the clicked position within this adapter, and kind 7
                // follows the same path for shows.
                MovieItem movieItem = (MovieItem) adapter.items.get(holder.getPosition());
                ((ListCallback) listener.adapter.callback).onMovieClick(listener.row.b(), holder.getPosition());
                break;
            }
            case 7: {
                HomeListAdapter adapter = (HomeListAdapter) target;
                RecyclerView.ViewHolder holder = (MovieBannerViewHolder) data;
                AdapterListenerPair listener = (AdapterListenerPair) adapter.listener;
                ShowItem item = (ShowItem) adapter.items.get(holder.getPosition());
                ((ListCallback) listener.adapter.callback).onShowClick(listener.row.b(), holder.getPosition());
                break;
            }
            case 8: {
                CatchUpEpgAdapter adapter = (CatchUpEpgAdapter) target;
                RecyclerView.ViewHolder holder = (EpgViewHolder) data;
                // The listener is cast to CatchUpClickListener only to reach its activity; the
                // programme is then read from activity.epgList at the holder position, so that
                // list must match the adapter's order.
                CatchUpClickListener callback = (CatchUpClickListener) adapter.listener;
                EpgItem item = (EpgItem) adapter.items.get(holder.getPosition());
                int index = holder.getPosition();
                CatchUpEpgActivity activity = callback.activity;
                // Only programmes with an archive can be played back
                if (((EpgItem) activity.epgList.get(index)).hasArchive.equals("1")) {
                    EpgItem epg = (EpgItem) activity.epgList.get(index);
                    try {
                        // Three formats are used: the space-separated one parses the programme's
                        // start and end, the colon-joined one builds the start parameter, and the
                        // clock-only one measures the duration.
                        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        DateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.getDefault());
                        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        // Either parse throws ParseException when the text has another layout, and
                        // the catch below turns that into the error toast.
                        Date startDate = dateTimeFormat.parse(epg.start);
                        Date endDate = dateTimeFormat.parse(epg.end);
                        if (startDate != null && endDate != null) {
                            String startClock = timeFormat.format(startDate);
                            String endClock = timeFormat.format(endDate);
                            String start = startFormat.format(startDate);
                            // Re-parsing only the clock times puts both values on the same day, so
                            // their difference is a time-of-day gap.
                            Date startTime = timeFormat.parse(startClock);
                            Date endTime = timeFormat.parse(endClock);
                            if (startTime != null && endTime != null) {
                                // Integer division drops leftover seconds: 10:00:00 to 10:30:45
                                // gives 30.
                                long minutes = (endTime.getTime() - startTime.getTime()) / 60000L;
                                // A programme running past midnight ends on the next day
                                if (minutes < 0) {
                                    // Example: a start of 23:30:00 and an end of 00:15:00 first
                                    // give -1395, then -1395 + 1440 = 45.
                                    minutes += 24 * 60;
                                }
                                String duration = String.valueOf(minutes);
                                // The duration is whole minutes as text, and start uses the
                                // colon-joined format built above; user name and password are
                                // URL-encoded.
                                String url = activity.prefs.buildUrl("") + "streaming/timeshift.php?username="
                                        + Uri.encode(activity.prefs.getUsername()) + "&password=" + Uri.encode(activity.prefs.getPassword())
                                        + "&stream=" + activity.streamId + "&start=" + start + "&duration=" + duration;
                                // The timeshift URL goes to ExoPlayerActivity with player_type
                                // single.
                                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                                intent.putExtra("player_type", "single");
                                // The EPG title is passed through EncrypterUtils.decodeBase64
                                // before it is sent as video_name.
                                intent.putExtra("video_name", EncrypterUtils.decodeBase64(epg.title));
                                intent.putExtra("video_url", url);
                                activity.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception inside the try, from parsing or from starting the
                        // activity, ends in this toast; the archive check and list lookups above
                        // the try are not covered by it.
                        Toasty.makeText(activity, "Unexpected error", 0);
                    }
                }
                break;
            }
            case 9: {
                CategoryAdapter adapter = (CategoryAdapter) target;
                CategoryItem item = (CategoryItem) data;
                List<CategoryItem> list = adapter.items;
                String targetId = item.id;   // id to find
                // Linear search from the front. The first item with an equal id wins, so duplicate
                // ids resolve to the lowest index, and a null id on the clicked item throws
                // NullPointerException.
                for (int i = 0; i < list.size(); i++) {
                    if (targetId.equals(list.get(i).id)) {
                        idx = i;
                        break;
                    }
                }
                ItemClickListener d = adapter.listener;
                // The listener receives -1 when the clicked item is no longer in adapter.items, so
                // it must handle that value.
                d.onItemClick(idx);
                break;
            }
            case 10: {
                ChannelListAdapter adapter = (ChannelListAdapter) target;
                RecyclerView.ViewHolder holder = (LiveCardHolder) data;
                // The channel callback is held in the adapter field named isTvBox; it is cast to
                // ChannelClickListener and given only the position.
                ChannelClickListener callback = (ChannelClickListener) adapter.isTvBox;
                StreamItem item = (StreamItem) adapter.items.get(holder.getPosition());
                callback.onChannelClick(holder.getPosition());
                break;
            }
            case 11: {
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                RecyclerView.ViewHolder holder = (EpgChannelViewHolder) data;
                // ScreenCallback is used here only to reach its screen, which must be an
                // EPGTwoActivity.
                androidx.media3.decoder.mpegh.ScreenCallback callback = (androidx.media3.decoder.mpegh.ScreenCallback) adapter.callback;
                StreamItem item = (StreamItem) ((List) adapter.source).get(holder.getPosition());
                int index = holder.getPosition();
                EPGTwoActivity activity = (EPGTwoActivity) callback.screen;
                // The highlight is set on activity.channelAdapter, which is not necessarily the
                // adapter that owns this row. Both positions are recorded before the redraw, and
                // the channel's programmes load afterwards.
                activity.selectedPosition = index;
                SelectableListAdapter channelAdapter = activity.channelAdapter;
                channelAdapter.selectedPosition = index;
                channelAdapter.notifyDataSetChanged();
                activity.loadChannelEpg(index);
                break;
            }
            case 12: {
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                RecyclerView.ViewHolder holder = (LiveViewHolder) data;
                try {
                    ActivityListener callback = (ActivityListener) adapter.callback;
                    int index = holder.getPosition();
                    ExoPlayerLiveActivity activity = callback.activity;
                    // The static position is set before playCurrentChannel is called. If playback
                    // throws, the exception is swallowed and the highlight is not moved, because
                    // that update comes after.
                    AdsConfig.currentIndex = index;
                    // playCurrentChannel picks up the position through AdsConfig.currentIndex
                    // rather than through an argument.
                    activity.playCurrentChannel();
                    adapter.selectedPosition = holder.getPosition();
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {}
                break;
            }
            case 13: {
                MenuAdapter adapter = (MenuAdapter) target;
                RecyclerView.ViewHolder holder = (SimpleViewHolder) data;
                // The clicked index is applied to activity.items rather than adapter.items, so
                // both lists must stay in the same order.
                androidx.media3.decoder.mpegh.ScreenCallback callback = (androidx.media3.decoder.mpegh.ScreenCallback) adapter.callback;
                int index = holder.getPosition();
                SettingClearDataActivity activity = (SettingClearDataActivity) callback.screen;
                MenuItem item = (MenuItem) activity.items.get(index);
                String menuTitle = item.title;
                // Titles are matched against string resources, so a title that differs from every
                // resource text lands in the cache branch, and a null title does nothing.
                if (menuTitle != null) {
                    if (menuTitle.equals(activity.getResources().getString(R.string.clear_channels))) {
                        // Boolean.TRUE.equals treats a null flag as not yet cleared. The flag is
                        // set before clearDataDelayed runs, so a second tap during the delay shows
                        // already_cleared instead of clearing twice.
                        if (Boolean.TRUE.equals(activity.liveCleared)) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_cleared), 2);
                        } else {
                            activity.liveCleared = true;
                            // The movie, series and playback-seek branches below share this shape
                            // and differ only in flag, preference key and title string.
                            activity.clearDataDelayed("recent_live", activity.getResources().getString(R.string.clear_channels));
                        }
                    } else if (menuTitle.equals(activity.getResources().getString(R.string.clear_movies))) {
                        if (Boolean.TRUE.equals(activity.moviesCleared)) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_cleared), 2);
                        } else {
                            activity.moviesCleared = true;
                            activity.clearDataDelayed("recent_movie", activity.getResources().getString(R.string.clear_movies));
                        }
                    } else if (menuTitle.equals(activity.getResources().getString(R.string.clear_series))) {
                        if (Boolean.TRUE.equals(activity.seriesCleared)) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_cleared), 2);
                        } else {
                            activity.seriesCleared = true;
                            activity.clearDataDelayed("recent_series", activity.getResources().getString(R.string.clear_series));
                        }
                    } else if (menuTitle.equals(activity.getResources().getString(R.string.clear_playback_movies))) {
                        if (Boolean.TRUE.equals(activity.movieSeekCleared)) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_cleared), 2);
                        } else {
                            activity.movieSeekCleared = true;
                            activity.clearDataDelayed("movie_seek", activity.getResources().getString(R.string.clear_playback_movies));
                        }
                    } else if (menuTitle.equals(activity.getResources().getString(R.string.clear_playback_episodes))) {
                        if (Boolean.TRUE.equals(activity.episodeSeekCleared)) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_cleared), 2);
                        } else {
                            activity.episodeSeekCleared = true;
                            activity.clearDataDelayed("epi_seek", activity.getResources().getString(R.string.clear_playback_episodes));
                        }
                    } else {
                        // Any title not matched above is treated as the cache entry. Clearing is
                        // skipped only when cacheSizeText is exactly "0 MB"; size text in any
                        // other form still starts ScreenLoader.
                        if (activity.cacheSizeText.equals("0 MB")) {
                            Toasty.makeText(activity, activity.getResources().getString(R.string.already_cleared), 2);
                        } else {
                            // Unlike the other entries, no cleared flag is set here, so whether a
                            // repeat tap clears again depends only on cacheSizeText.
                            new ScreenLoader(activity, 7).clearCaches();
                        }
                    }
                }
                break;
            }
            case 14:{
                ContentAdapter adapter = (ContentAdapter) target;
                DownloadFolder item = (DownloadFolder) data;
                // The download screen is reached through adapter.extra cast to
                // DownloadCallbackListener.
                DownloadActivity activity = ((DownloadCallbackListener) adapter.extra).activity;
                int viewType = item.type;
                // Type 1 opens the movie downloads with viewMode 1, type 2 hands over to
                // showSeriesFolders without setting viewMode here, and any other type is one
                // series folder with viewMode 3.
                if (viewType == 1) {
                    activity.viewMode = 1;
                    activity.titleView.setText(R.string.download_movies_folder);
                    activity.showDownloads(activity.movieList);
                } else if (viewType == 2) {
                    activity.showSeriesFolders();
                } else {
                    activity.viewMode = 3;
                    activity.titleView.setText(item.name);
                    // A key with no entry in seriesMap yields null, which becomes an empty list,
                    // so showDownloads always receives a list.
                    ArrayList tmp = (ArrayList) activity.seriesMap.get(item.key);
                    activity.showDownloads(tmp == null ? new ArrayList<>() : tmp);
                }
                break;
            }
            case 15: {
                DownloadAdapter adapter = (DownloadAdapter) target;
                RecyclerView.ViewHolder holder = (MovieCardViewHolder) data;
                ComponentHolder callback = adapter.listener;
                DownloadItem item = (DownloadItem) adapter.items.get(holder.getPosition());
                holder.getPosition();
                // callback.value must hold the DownloadActivity, which starts the player.
                DownloadActivity activity = (DownloadActivity) callback.value;
                Intent intent = new Intent(activity, ExoPlayerActivity.class);
                intent.putExtra("player_type", "download");
                intent.putExtra("video_name", item.getTitle());
                // The local file path is sent as video_url with player_type download, unlike the
                // single and timeshift cases.
                intent.putExtra("video_url", item.filePath);
                activity.startActivity(intent);
                break;
            }
            case 16: {
                MultiModeAdapter adapter = (MultiModeAdapter) target;
                RecyclerView.ViewHolder holder = (EpgChannelViewHolder) data;
                // The object held in adapter.context is cast to EpgChannelCallback to reach the
                // EPG screen.
                EpgChannelCallback callback = (EpgChannelCallback) adapter.context;
                EPGOneActivity activity = callback.activity;
                activity.selectChannel(holder.getPosition(), true);
                break;
            }
            case 17: {
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                RecyclerView.ViewHolder holder = (PlaylistViewHolder) data;
                try {
                    callbacks.PlayerCallback callback = (callbacks.PlayerCallback) adapter.callback;
                    int index = holder.getPosition();
                    ExoPlayerActivity activity = callback.activity;
                    // Same order as kind 12: the static episodePosition is written before
                    // preparePlayback, and the highlight only moves if preparation returns without
                    // throwing.
                    AdsConfig.episodePosition = index;
                    activity.preparePlayback();
                    adapter.selectedPosition = holder.getPosition();
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {}
                break;
            }
            case 18: {
                ContentAdapter adapter = (ContentAdapter) target;
                RecyclerView.ViewHolder holder = (MovieRatingCardHolder) data;
                // ContentAdapter keeps its item list in primary and its click target in secondary.
                // Kinds 18, 19, 20 and 28 all read them this way, and the callback type depends on
                // the kind.
                AdapterListenerPair listener = (AdapterListenerPair) adapter.secondary;
                ShowItem showItem = (ShowItem) ((List) adapter.primary).get(holder.getPosition());
                ((ListCallback) listener.adapter.callback).onShowClick(listener.row.b(), holder.getPosition());
                break;
            }
            case 19: {
                ContentAdapter adapter = (ContentAdapter) target;
                RecyclerView.ViewHolder holder = (MovieStarCardHolder) data;
                AdapterListenerPair listener = (AdapterListenerPair) adapter.secondary;
                MovieItem movieItem = (MovieItem) ((List) adapter.primary).get(holder.getPosition());
                ((ListCallback) listener.adapter.callback).onMovieClick(listener.row.b(), holder.getPosition());
                break;
            }
            case 20: {
                ContentAdapter adapter = (ContentAdapter) target;
                RecyclerView.ViewHolder holder = (MovieRatingHolder) data;
                // For kind 20, secondary is an OnCardSelectListener that gets only the position.
                OnCardSelectListener callback = (OnCardSelectListener) adapter.secondary;
                ShowItem showItem = (ShowItem) ((List) adapter.primary).get(holder.getPosition());
                callback.onItemClick(holder.getPosition());
                break;
            }
            case 21: {
                MenuAdapter adapter = (MenuAdapter) target;
                RecyclerView.ViewHolder holder = (CastViewHolder) data;
                // DispatchTask supplies both the activity, as target, and the cast list, as
                // payload.
                version.DispatchTask callback = (version.DispatchTask) adapter.callback;
                CastItem item = (CastItem) adapter.items.get(holder.getPosition());
                int index = holder.getPosition();
                DetailsMovieActivity activity = (DetailsMovieActivity) callback.target;
                ArrayList<CastItem> list = (ArrayList<CastItem>) callback.payload;
                // The name comes from the payload list at the holder position, so that list must
                // hold the cast in adapter order; a position past its end throws
                // IndexOutOfBoundsException.
                Toast.makeText(activity, list.get(index).name, Toast.LENGTH_SHORT).show();
                break;
            }
            case 22: {
                MenuAdapter adapter = (MenuAdapter) target;
                int index = ((NotificationViewHolder) data).getPosition();
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no position, so
                // such a tap opens nothing.
                if (index != -1) {
                    ActivityRef callback = (ActivityRef) adapter.callback;
                    // The intent carries no extras; the chosen position is left in the static
                    // AdsConfig.notificationPosition, written before the activity starts.
                    AdsConfig.notificationPosition = index;
                    NotificationsActivity notificationsActivity = (NotificationsActivity) callback.owner;
                    Intent intent = new Intent(notificationsActivity, NotificationsWebActivity.class);
                    notificationsActivity.startActivity(intent);
                }
                break;
            }
            case 23: {
                MenuAdapter adapter = (MenuAdapter) target;
                VpnProfile item = (VpnProfile) data;
                ComponentHolder callback = (ComponentHolder) adapter.callback;
                OpenVPNProfileActivity activity = (OpenVPNProfileActivity) callback.value;
                // The profile's config string is checked and then passed to startVpnProfile.
                String type = item.config;
                // An empty config shows err_vpn_config_missing and returns before anything starts;
                // a null config throws NullPointerException at isEmpty.
                if (type.isEmpty()) {
                    Toasty.makeText(activity, Boolean.TRUE, activity.getString(R.string.err_vpn_config_missing), 0);
                    return;
                }
                com.bumptech.glide.AppHelpers.startVpnProfile(activity, type);
                break;
            }
            case 24: {
                RadioAdapter adapter = (RadioAdapter) target;
                RecyclerView.ViewHolder holder = (RadioViewHolder) data;
                RadioClickListener callback = adapter.callback;
                StreamItem item = (StreamItem) adapter.items.get(holder.getPosition());
                int index = holder.getPosition();
                RadioActivity activity = callback.activity;
                // radioPosition and the shared AdsConfig.radioList are both set before playRadio.
                // Clearing and then adding keeps the same ArrayList object instead of replacing
                // it, and the isEmpty guard only skips clearing a list that is already empty.
                AdsConfig.radioPosition = index;
                ArrayList list = AdsConfig.radioList;
                if (!list.isEmpty()) {
                    list.clear();
                }
                list.addAll(activity.selectedItems);
                activity.playRadio();
                break;
            }
            case 25: {
                ChannelListAdapter adapter = (ChannelListAdapter) target;
                RecyclerView.ViewHolder holder = (RadioButtonViewHolder) data;
                // The DurationOption value at the tapped row replaces columnWidth, and every row
                // is redrawn so the new value shows.
                adapter.columnWidth = ((DurationOption)((ArrayList<?>) adapter.items).get(holder.getPosition())).value;
                adapter.notifyDataSetChanged();
                break;
            }
            case 26: {
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                RecyclerView.ViewHolder holder = (SeasonViewHolder) data;
                List<SeasonItem> list = (List<SeasonItem>) adapter.source;
                // A season whose id is "0" ignores taps, and a null seasonId throws
                // NullPointerException here.
                if (!(list.get(holder.getPosition()).seasonId.equals("0"))) {
                    SeasonClickListener callback = (SeasonClickListener) adapter.callback;
                    SeasonItem item = list.get(holder.getPosition());
                    int index = holder.getPosition();
                    DetailsSeriesActivity activity = callback.activity;
                    // selectedSeason is read from activity.seasonList at the same index, so that
                    // list must match the adapter's source order. loadEpisodes runs before the
                    // highlight moves.
                    activity.selectedSeason = ((SeasonItem) activity.seasonList.get(index)).seasonId;
                    activity.loadEpisodes();
                    adapter.selectedPosition = holder.getPosition();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 27: {
                MenuAdapter adapter = (MenuAdapter) target;
                RecyclerView.ViewHolder holder = (ListItemHolder) data;
                version.DispatchTask callback = (version.DispatchTask) adapter.callback;
                PlayerItem item = (PlayerItem) ((ArrayList) adapter.items).get(holder.getPosition());
                int index = holder.getPosition();
                SelectPlayerActivity activity = (SelectPlayerActivity) callback.target;
                ArrayList<PlayerItem> list = (ArrayList<PlayerItem>) callback.payload;
                // Titles are compared with string resources in a fixed order, and the first match
                // wins, so two resources with equal text always select the earlier branch.
                String menuTitle = list.get(index).title;
                if (menuTitle != null) {
                    if (menuTitle.equals(activity.getString(R.string.login_with_xtream_codes))) {
                        Intent intent = new Intent(activity, SignInActivity.class);
                        // Each sign-in target starts with FLAG_ACTIVITY_CLEAR_TOP and then
                        // finishes the selector, so Back does not return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The from extra is xtream here and stream in the next branch, the two
                        // routes into SignInActivity; the other targets get an empty string.
                        intent.putExtra("from", "xtream");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (menuTitle.equals(activity.getString(R.string._1_stream))) {
                        Intent intent = new Intent(activity, SignInActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "stream");
                        activity.startActivity(intent);
                        activity.finish();
                    }else if (menuTitle.equals(activity.getString(R.string.m3u_playlist))) {
                        Intent intent = new Intent(activity, AddPlaylistActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (menuTitle.equals(activity.getString(R.string.login_with_device_id))) {
                        Intent intent = new Intent(activity, SignInDeviceActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        activity.startActivity(intent);
                        activity.finish();
                    }else if (menuTitle.equals(activity.getString(R.string.play_single_stream))) {
                        Intent intent = new Intent(activity, AddSingleURLActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (menuTitle.equals(activity.getString(R.string.list_users))) {
                        Intent intent = new Intent(activity, UsersListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (menuTitle.equals(activity.getString(R.string._downloads))) {
                        // Downloads is the one entry that keeps the selector open: it sets no
                        // flags and does not call finish.
                        activity.startActivity(new Intent(activity, DownloadActivity.class));
                    } else if (menuTitle.equals(activity.getString(R.string._local_storage))) {
                        ActivityHelper helper = new ActivityHelper(activity);
                        // login_type is set to videos in this preferences file before
                        // LocalStorageActivity opens; apply() saves it asynchronously.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE)
                                .edit();
                        editor.putString("login_type", "videos");
                        editor.apply();
                        Intent intent = new Intent(activity, LocalStorageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (menuTitle.equals(activity.getString(R.string.login_with_activation_code))) {
                        Intent intent = new Intent(activity, SignInCodeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "");
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (activity.pages != null && !activity.pages.isEmpty()) {
                        // Custom menu entries open their link in-app or in a browser
                        for (int i = 0; i < activity.pages.size(); i++) {
                            // Pages are searched in order and the loop stops at the first title
                            // match; when no page matches, the tap does nothing.
                            SelectPageItem y = (SelectPageItem) activity.pages.get(i);
                            String title = y.title;
                            String url = y.pageData;
                            if (menuTitle.equals(title)) {
                                // Only a redirectType of exactly internal opens WebActivity; any
                                // other value, null included, takes the external browser path.
                                if ("internal".equals(y.redirectType)) {
                                    Intent intent = new Intent(activity, WebActivity.class);
                                    intent.putExtra("web_url", url);
                                    intent.putExtra("page_title", y.title);
                                    activity.startActivity(intent);
                                } else {
                                    try {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        // CATEGORY_BROWSABLE limits matches to activities that
                                        // accept browsable links, and FLAG_ACTIVITY_NEW_TASK
                                        // starts the match in its own task.
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // A null from resolveActivity means no installed activity
                                        // accepts the intent, so a toast is shown instead of an
                                        // ActivityNotFoundException being thrown.
                                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(intent);
                                        } else {
                                            Toasty.makeText(activity, "No browser found to open this link", 0);
                                        }
                                    } catch (Exception e) {
                                        // Exceptions from parsing the URL or starting the activity
                                        // both end in this toast.
                                        Toasty.makeText(activity, "Invalid URL", 0);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case 28: {
                ContentAdapter adapter = (ContentAdapter) target;
                RecyclerView.ViewHolder holder = (MovieRatingHolder) data;
                OnPositionSelectListener listener = (OnPositionSelectListener) adapter.secondary;
                MovieItem item = (MovieItem) ((List) adapter.primary).get(holder.getPosition());
                // For kind 28, secondary is an OnPositionSelectListener. MovieRatingHolder is also
                // used by kind 20 with an OnCardSelectListener, so the kind decides which callback
                // type the cast expects.
                listener.onSelected(holder.getPosition());
                break;
            }
            default: {
                // This branch handles every kind not listed above. target must be a
                // SelectableListAdapter whose callback is a SignInDnsListener.
                SelectableListAdapter adapter = (SelectableListAdapter) target;
                RecyclerView.ViewHolder holder = (DnsViewHolder) data;
                SignInDnsListener callback = (SignInDnsListener) adapter.callback;
                // adapter.source holds the DNS entries here, indexed by the holder position.
                DnsItem item = (DnsItem) adapter.source.get(holder.getPosition());
                int index = holder.getPosition();
                SignInActivity activity = (SignInActivity) callback.owner;
                // Choosing a server hides the DNS list and copies its url into the URL field;
                // selectionEnabled is turned on before selectedPosition is set and the list is
                // redrawn.
                activity.dnsList.setVisibility(View.GONE);
                activity.urlField.setText(item.url);
                SelectableListAdapter dnsAdapter = activity.dnsAdapter;
                dnsAdapter.selectionEnabled = true;
                dnsAdapter.selectedPosition = index;
                dnsAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
