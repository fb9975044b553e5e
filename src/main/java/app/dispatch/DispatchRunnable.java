/*
 * Runs one of about thirty small tasks, picked by the integer type, on a receiver and an argument
 * fixed at construction, so a single Runnable class can be posted to handlers, executors or the UI
 * thread for unrelated jobs. The tasks include swapping a playback surface, forwarding media
 * metrics events, applying queued updates to l0, downloading and checking an update APK, reacting
 * to VPN state strings, handling audio routing changes, loading episode posters and clearing
 * cached dates. Each case casts receiver and argument to the types it needs, so the type and the
 * objects must match.
 */
package app.dispatch;

import app.dispatch.o_2;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.fragment.app.m0_2;
import androidx.nemosofts.material.Toasty;
import androidx.room.c0_2;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.e0_2;

import d2.f0;
import d2.h0_2;
import d2.l0;
import d2.o1_2;
import d2.r0_2;
import d2.t1;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import e.j0_2;

import app.lists.EpisodeAdapter;
import app.lists.EpisodeViewHolder;
import app.callbacks.AppUpdateStatusRunnable;
import app.callbacks.LivePlayerOverlayEndAction;
import app.callbacks.MultiEventHandler;
import app.callbacks.PlayerOverlayEndAction;
import app.callbacks.VpnProfileDownloader;
import util.RandomHolder;

import f2.a0_2;
import f2.q_2;

import f8.g0_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import m4.t_2;

import lantevik.welmetro.activity.AppUpdateActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.activity.ExoPlayerLiveActivity;
import lantevik.welmetro.activity.SelectPlayerActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;

import store.cood.istar.R;

import u1.d1_2;

// Runnable that performs one of several small tasks, chosen by type, on the receiver and argument.
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(): 0 to 28 each have their own case, and any other value falls to
     * the default branch, which runs argument as a Runnable and then calls b() on receiver.
     */
    public final int type;
    /**
     * Cast in run() to whatever the chosen case expects, so a receiver or argument of the wrong
     * class throws ClassCastException only when the task runs.
     */
    public final Object receiver;
    public final Object argument;

    /**
     * The caller must pair type with a receiver and an argument of the classes that case casts to.
     */
    public DispatchRunnable(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Fixes type 22, so run() stores value in V of the l0 reached through callback and then
     * reports the 1009 event.
     */
    public DispatchRunnable(q_2 callback, u1.q_2 value, d2.d_2 extra) {
        this.type = 22;
        this.receiver = callback;
        this.argument = value;
    }

    /**
     * Fixes type 6, so run() hands listenableFuture to the receiver's k.
     */
    public DispatchRunnable(e0_2 future, int index, ListenableFuture listenableFuture) {
        this.type = 6;
        this.receiver = future;
        this.argument = listenableFuture;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The new Surface is built and stored in y and z first, then every f0 in s gets it
                // through r1, and only after that are the old texture and surface released, so the
                // replacement is handed out before the old ones are released.
                o_2 surfaceView = (o_2) this.receiver;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                SurfaceTexture oldTexture = surfaceView.y;
                Surface oldSurface = surfaceView.z;
                Surface surface = new Surface(surfaceTexture);
                surfaceView.y = surfaceTexture;
                surfaceView.z = surface;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop cause no ConcurrentModificationException.
                for (f0 listener : (CopyOnWriteArrayList<f0>) surfaceView.s) {
                    listener.s.r1(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            case 1:
                Toasty.dismissDialog((Activity) this.receiver, (Dialog) this.argument);
                return;
            case 2:
                Runnable task = (Runnable) this.receiver;
                c0_2 executor = (c0_2) this.argument;
                // The finally block calls b() on the executor even if the task throws, and the
                // exception still reaches the caller.
                try {
                    task.run();
                    return;
                } finally {
                    executor.b();
                }
            case 3:
                WorkerWrapper.a((WorkerWrapper) this.receiver, (ListenableFuture) this.argument);
                return;
            case 4:
                ConstraintTracker.a((List) this.receiver, (ConstraintTracker) this.argument);
                return;
            case 5:
                WorkForegroundRunnable.a((WorkForegroundRunnable) this.receiver, (SettableFuture) this.argument);
                return;
            case 6:
                ((e0_2) this.receiver).k((ListenableFuture) this.argument);
                return;
            case 7:
                ((e0_2) this.receiver).h((g0_2) this.argument);
                return;
            case 8:
                l0 player = (l0) this.receiver;
                r0_2 playbackInfoUpdate = (r0_2) this.argument;
                // K is lowered by the update's b, and the rest runs only once K reaches zero; with
                // K at 2 and b at 1, K becomes 1 and the method returns without applying anything.
                player.K -= playbackInfoUpdate.b;
                if (playbackInfoUpdate.e) {
                    player.L = playbackInfoUpdate.c;
                    player.M = true;
                }
                if (player.K == 0) {
                    d1_2 timeline = ((o1_2) playbackInfoUpdate.f).a;
                    // Only when the stored timeline was non-empty and the new one is empty are u0
                    // and v0 reset to -1 and 0.
                    if (!player.t0.a.p() && timeline.p()) {
                        player.u0 = -1;
                        player.v0 = 0L;
                    }
                    if (!timeline.p()) {
                        List timelines = Arrays.asList(((t1) timeline).k);
                        la.l_2.z(timelines.size() == player.q.size());
                        // Copies each entry of k into the element of q at the same index, so the
                        // order of q must match the order of k.
                        for (int index = 0; index < timelines.size(); index++) {
                            ((h0_2) player.q.get(index)).c = (d1_2) timelines.get(index);
                        }
                    }
                    int windowIndex = -1;
                    // This sentinel and windowIndex -1 reach w1 unchanged whenever no position
                    // change is detected.
                    long positionMs = -9223372036854775807L;
                    boolean discontinuity = false;
                    if (player.M) {
                        boolean bothEmpty = ((o1_2) playbackInfoUpdate.f).a.p() && player.t0.a.p();
                        boolean samePeriod = ((o1_2) playbackInfoUpdate.f).b.equals(player.t0.b);
                        boolean samePosition = ((o1_2) playbackInfoUpdate.f).d == player.t0.s;
                        // No change is reported when both timelines are empty, or when b is equal
                        // and d equals s; with an equal b but d 5000 against s 3000,
                        // positionChanged is true.
                        boolean positionChanged = !(bothEmpty || (samePeriod && samePosition));
                        if (positionChanged) {
                            windowIndex = player.m0();
                            // For a non-empty timeline where b.b() is false, g fills p for period
                            // b.a and the position becomes d plus p.e, so d 1000 with e 250 gives
                            // 1250; otherwise d is used as is.
                            if (!timeline.p() && !((o1_2) playbackInfoUpdate.f).b.b()) {
                                o1_2 playbackInfo = (o1_2) playbackInfoUpdate.f;
                                timeline.g(playbackInfo.b.a, player.p);
                                positionMs = playbackInfo.d + player.p.e;
                            } else {
                                positionMs = ((o1_2) playbackInfoUpdate.f).d;
                            }
                        }
                        discontinuity = positionChanged;
                    }
                    // M is cleared before w1 so the next batch only treats L as set if its own
                    // update sets e again.
                    player.M = false;
                    player.w1((o1_2) playbackInfoUpdate.f, 1, discontinuity, player.L, positionMs, windowIndex, false);
                    return;
                }
                return;
            case 9:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.receiver;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerValue = JobInfoSchedulerService.s;
                // Passing false to jobFinished tells JobScheduler that this job does not need to
                // be rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 10:
                m0_2 owner = (m0_2) this.receiver;
                j0_2 callback = (j0_2) this.argument;
                // Adds an e.c_2 holding callback and owner to owner's lifecycle through a.
                owner.getLifecycle().a(new e.c_2(0, callback, owner));
                return;
            case 11:
                // Cases 11 to 15 each forward one kind of android.media.metrics event to the same
                // d of the receiver, with no filtering.
                e2.m_2 metricsListener = (e2.m_2) this.receiver;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) this.argument;
                metricsListener.d.reportTrackChangeEvent(trackChangeEvent);
                return;
            case 12:
                e2.m_2 networkMetricsListener = (e2.m_2) this.receiver;
                NetworkEvent networkEvent = (NetworkEvent) this.argument;
                networkMetricsListener.d.reportNetworkEvent(networkEvent);
                return;
            case 13:
                e2.m_2 errorMetricsListener = (e2.m_2) this.receiver;
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) this.argument;
                errorMetricsListener.d.reportPlaybackErrorEvent(playbackErrorEvent);
                return;
            case 14:
                e2.m_2 playbackMetricsListener = (e2.m_2) this.receiver;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) this.argument;
                playbackMetricsListener.d.reportPlaybackMetrics(playbackMetrics);
                return;
            case 15:
                e2.m_2 stateMetricsListener = (e2.m_2) this.receiver;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) this.argument;
                stateMetricsListener.d.reportPlaybackStateEvent(playbackStateEvent);
                return;
            case 16:
                // Downloads the update APK, verifies it and reports the result on the UI thread.
                AppUpdateActivity appUpdateActivity = (AppUpdateActivity) this.receiver;
                String downloadUrl = (String) this.argument;
                int zero = AppUpdateActivity.zero;
                HttpURLConnection httpURLConnection = null;
                try {
                    // Redirects are followed, and the connect and read timeouts are 20 and 45
                    // seconds, in milliseconds.
                    httpURLConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setConnectTimeout(20_000);
                    httpURLConnection.setReadTimeout(45_000);
                    httpURLConnection.setRequestProperty("User-Agent", "Orbit-Android/13.0.16");
                    int responseCode = httpURLConnection.getResponseCode();
                    // Any status outside 200 to 299, such as 404, throws here, and the catch below
                    // deletes any file and posts status 1.
                    if (responseCode < 200 || responseCode >= 300) {
                        throw new IllegalStateException("HTTP " + responseCode);
                    }
                    // getContentLengthLong returns -1 when the length is unknown; the check here
                    // then passes and no progress is posted, but the running total below still
                    // enforces the same cap.
                    long contentLengthLong = httpURLConnection.getContentLengthLong();
                    if (contentLengthLong > 629145600L) {
                        throw new IllegalStateException("APK is too large");
                    }
                    // Prefers the external cache directory and falls back to internal cache when
                    // it is unavailable.
                    File file = appUpdateActivity.getExternalCacheDir() != null
                            ? appUpdateActivity.getExternalCacheDir()
                            : appUpdateActivity.getCacheDir();
                    File updateDir = new File(file, "updates");
                    if (!updateDir.exists() && !updateDir.mkdirs()) {
                        throw new IllegalStateException("Unable to create update directory");
                    }
                    // The file name is fixed, and the stream is opened with append set to false,
                    // so each download overwrites the previous one.
                    appUpdateActivity.downloadedFile = new File(updateDir, "orbit-update.apk");
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                         FileOutputStream fileOutputStream = new FileOutputStream(appUpdateActivity.downloadedFile, false)) {
                        byte[] buffer = new byte[32_768];
                        long totalRead = 0;
                        int lastProgress = -1;
                        while (true) {
                            int read = bufferedInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            totalRead += read;
                            // The cap is checked against bytes actually read because the header
                            // length may be missing or may not match the body.
                            if (totalRead > 629145600L) {
                                throw new IllegalStateException("APK is too large");
                            }
                            fileOutputStream.write(buffer, 0, read);
                            if (contentLengthLong > 0) {
                                // The multiply is done in long before dividing, so 16384 bytes
                                // read of 65536 gives 25 with no int overflow on large files.
                                int progress = (int) ((totalRead * 100) / contentLengthLong);
                                // Posts only when the whole percent changes, so the UI thread gets
                                // at most one post per percent instead of one per 32 KB chunk.
                                if (progress != lastProgress) {
                                    appUpdateActivity.runOnUiThread(new d2.UpdateProgressRunnable(progress, 1, appUpdateActivity));
                                    lastProgress = progress;
                                }
                            }
                        }
                        fileOutputStream.flush();
                    }
                    // Checked after try-with-resources has closed both streams, so isValidUpdate
                    // sees the fully flushed file.
                    if (!appUpdateActivity.isValidUpdate(appUpdateActivity.downloadedFile)) {
                        throw new SecurityException("Update signature or package is invalid");
                    }
                    appUpdateActivity.runOnUiThread(new AppUpdateStatusRunnable(appUpdateActivity, 0));
                } catch (Exception exception) {
                    Random random = RandomHolder.random;
                    File downloadedFile = appUpdateActivity.downloadedFile;
                    if (downloadedFile != null && downloadedFile.exists()) {
                        appUpdateActivity.downloadedFile.delete();
                    }
                    appUpdateActivity.runOnUiThread(new AppUpdateStatusRunnable(appUpdateActivity, 1));
                } finally {
                    // Runs on success and failure alike, so the connection is released even when a
                    // limit or the check throws.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            case 17:
                ExoPlayerActivity exoPlayerActivity = (ExoPlayerActivity) this.receiver;
                PlayerOverlayEndAction endAction = (PlayerOverlayEndAction) this.argument;
                // Fades the lock overlay to fully transparent over 200 ms and runs endAction once
                // the animation ends; case 18 does the same on the live activity.
                exoPlayerActivity.lockOverlayContent.animate().alpha(0f).setDuration(200L).withEndAction(endAction).start();
                return;
            case 18:
                ExoPlayerLiveActivity exoPlayerLiveActivity = (ExoPlayerLiveActivity) this.receiver;
                LivePlayerOverlayEndAction liveEndAction = (LivePlayerOverlayEndAction) this.argument;
                exoPlayerLiveActivity.lockOverlayContent.animate().alpha(0f).setDuration(200L).withEndAction(liveEndAction).start();
                return;
            case 19:
                SelectPlayerActivity selectPlayerActivity = (SelectPlayerActivity) this.receiver;
                String vpnState = (String) this.argument;
                int defaultValue = SelectPlayerActivity.defaultValue;
                // CONNECTED counts as connected, and NOPROCESS, DISCONNECTED and EXITING count as
                // stopped; any other string is passed to setVpnState as still in progress.
                boolean connected = "CONNECTED".equals(vpnState);
                boolean stopped = "NOPROCESS".equals(vpnState) || "DISCONNECTED".equals(vpnState) || "EXITING".equals(vpnState);
                // isPending is read before setVpnState runs, so the check below uses the value
                // from before this update.
                boolean wasPending = selectPlayerActivity.isPending;
                selectPlayerActivity.setVpnState(connected, !connected && !stopped);
                if (connected) {
                    Toasty.makeText(selectPlayerActivity, Boolean.TRUE, selectPlayerActivity.getString(R.string.vpn_connected), 1);
                    return;
                } else {
                    // A failure is reported only if the VPN stopped while a connection was pending
                    // and isConnecting is false; any other stop is silent.
                    if (stopped && wasPending && !selectPlayerActivity.isConnecting) {
                        selectPlayerActivity.handleVpnFailure(selectPlayerActivity.getString(R.string.err_vpn_connection_failed));
                        return;
                    }
                    return;
                }
            case 20:
                SelectPlayerActivity vpnActivity = (SelectPlayerActivity) this.receiver;
                VpnProfileDownloader timeoutTask = vpnActivity.timeoutTask;
                Handler handler = vpnActivity.handler;
                VpnProfile vpnProfile = (VpnProfile) this.argument;
                int selectDefaultValue = SelectPlayerActivity.defaultValue;
                try {
                    // After a successful start, timeoutTask is posted to run in 30 seconds; if the
                    // start throws, any pending timeoutTask is removed, the state is reset to
                    // neither connected nor pending, and an error toast is shown.
                    VPNLaunchHelper.startOpenVpn(vpnProfile, vpnActivity.getApplicationContext());
                    handler.postDelayed(timeoutTask, 30_000L);
                    return;
                } catch (Exception exception) {
                    String string = vpnActivity.getString(R.string.err_start_vpn);
                    handler.removeCallbacks(timeoutTask);
                    vpnActivity.setVpnState(false, false);
                    Toasty.makeText(vpnActivity, Boolean.TRUE, string, 0);
                    return;
                }
            case 21:
                q_2 audioCallback = (q_2) this.receiver;
                d2.b_2 audioEvent = (d2.b_2) this.argument;
                String utilConstant = x1.h0_2.a;
                // Passes the receiver's G, reached through b and s, together with the event to
                // t_2.a.
                t_2.a(((f0) audioCallback.b).s.G, audioEvent);
                return;
            case 22:
                q_2 formatCallback = (q_2) this.receiver;
                u1.q_2 format = (u1.q_2) this.argument;
                String formatUtilConstant = x1.h0_2.a;
                l0 formatPlayer = ((f0) formatCallback.b).s;
                // V is set before the 1009 event is reported through the collector, so the value
                // is already stored when W runs.
                formatPlayer.V = format;
                e2.g_2 analyticsCollector = formatPlayer.t;
                analyticsCollector.W(analyticsCollector.V(), 1009, new e2.b_2(6));
                return;
            case 23:
                q_2 disableCallback = (q_2) this.receiver;
                // Synchronizes on the counters so their latest values are visible.
                synchronized ((d2.c_2) this.argument) {
                }
                String disableUtilConstant = x1.h0_2.a;
                l0 disablePlayer = ((f0) disableCallback.b).s;
                e2.g_2 disableCollector = disablePlayer.t;
                // The 1013 event is reported first and V is cleared only afterwards.
                disableCollector.W(disableCollector.S((t2.c0_2) disableCollector.v.x), 1013, new e2.b_2(2));
                disablePlayer.V = null;
                return;
            case 24:
                z9.o_2 routingListener = (z9.o_2) this.receiver;
                // getRoutedDevice can return null; only a non-null device is posted, as a type 25
                // task, to the handler in v, so case 25 runs on that handler's thread.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routingListener.v).post(new DispatchRunnable(25, routingListener, routedDevice));
                    return;
                }
                return;
            case 25:
                z9.o_2 deviceListener = (z9.o_2) this.receiver;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                // Acts only when w is non-null, h exists and the device differs from the one
                // stored in j, so a repeated route for the same device changes nothing.
                if (((a0_2) deviceListener.w) != null) {
                    da.c_2 capabilitiesReceiver = ((f2.f0) ((f2.e0_2) deviceListener.u).t).h;
                    // j is updated before h is called with the result of f2.b_2.c for the new
                    // device, so a repeat of this device is skipped next time.
                    if (capabilitiesReceiver != null && !audioDeviceInfo.equals((AudioDeviceInfo) capabilitiesReceiver.j)) {
                        capabilitiesReceiver.j = audioDeviceInfo;
                        capabilitiesReceiver.h(f2.b_2.c((Context) capabilitiesReceiver.c, (u1.d_2) capabilitiesReceiver.k_2, audioDeviceInfo));
                    }
                    return;
                }
                return;
            case 26:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.receiver;
                EpisodeViewHolder holder = (EpisodeViewHolder) this.argument;
                String seriesId = episodeAdapter.seriesId;
                // TextUtils.isEmpty is true for both null and "", so either case shows the
                // placeholder without starting a request.
                if (TextUtils.isEmpty(seriesId)) {
                    holder.posterView.setImageResource(R.drawable.placeholder_horizontal);
                    return;
                }
                oe.g0_2 imageRequest = oe.a0_2.d().e(seriesId);
                imageRequest.b.a(450, 300);
                imageRequest.a();
                // The same placeholder drawable is passed to h and d before f starts loading into
                // posterView.
                imageRequest.h(R.drawable.placeholder_horizontal);
                imageRequest.d(R.drawable.placeholder_horizontal);
                imageRequest.f(holder.posterView, null);
                return;
            case 27:
                i2.e_2 sessionReference = (i2.e_2) this.receiver;
                u1.q_2 sessionFormat = (u1.q_2) this.argument;
                i2.f_2 sessionManager = sessionReference.v;
                // Returns without doing anything when G is 0 or u is set; otherwise the result of
                // c on looper K is kept in t and the reference is added to E.
                if (sessionManager.G == 0 || sessionReference.u) {
                    return;
                }
                Looper looper = sessionManager.K;
                sessionReference.t = sessionManager.c(looper, sessionReference.s, sessionFormat, false);
                sessionManager.E.add(sessionReference);
                return;
            case 28:
                Context context = (Activity) this.receiver;
                MultiEventHandler multiEventHandler = (MultiEventHandler) this.argument;
                // Clears data through ConnectivityHelper, then sets the three date keys to "" and
                // calls handle last, after the edits are queued.
                new ConnectivityHelper(context, 0).clearData();
                new p2.q_2(context);
                SharedPreferences.Editor editor = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", 0).edit();
                // Each apply commits the editor's pending edits asynchronously, and because the
                // editor is shared, the final apply carries all three keys.
                editor.putString("date_tv", "");
                editor.apply();
                editor.putString("date_movies", "");
                editor.apply();
                editor.putString("date_series", "");
                editor.apply();
                multiEventHandler.handle();
                return;
            default:
                // Reached by any type not listed above; like case 2, the command runs first and
                // b() is called in finally even if it throws.
                c0_2 serialExecutor = (c0_2) this.receiver;
                Runnable command = (Runnable) this.argument;
                try {
                    command.run();
                    return;
                } finally {
                    serialExecutor.b();
                }
        }
    }
}
