/*
 * Wraps one of many small deferred actions in a single Runnable so callers can post it to a
 * handler or executor. The integer kind picks the action, and payload and target supply its two
 * operands, cast to the types that action expects. Most kinds forward a value to one callback or
 * to a listener list. Others seed media session state, complete futures, configure a worker
 * thread, refill a pool or store the audio service. The longest path, handleMessage, reads one
 * RTSP message split into lines and either settles the pending request it answers or writes a 405
 * reply to a request from the server.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;

import androidx.media3.ui.PlayerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.f1_2;
import com.google.common.util.concurrent.r0_2;

import decoding.FormatSlot;

import loading.LoadTask;

import collect.ArrayMap;
import collect.HeaderMultimap;
import collect.ImmutableList;
import collect.ItemList;
import collect.MediaSource;

import app.welmetro.callbacks.Logger2;

import auth.Credentials;

import playlist.ExitCallback;
import playlist.PlaylistItem;
import playlist.PlaylistSource;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import session.ControllerKey;
import session.EventResult;
import session.InputHandler;
import session.KeyEventDispatcher;
import session.KeyEventTarget;
import session.PlayerSnapshot;
import session.RemoteControllerKey;
import session.SessionStub;
import session.Window2;

import rtsp.ActivityHelper;
import rtsp.DownloadCallback;
import rtsp.KeepAliveTask;
import rtsp.MessageUtil;
import rtsp.PendingRequest;
import rtsp.SdpParser;
import rtsp.TimeRange;
import rtsp.TimingParser;
import rtsp.TransportException;
import rtsp.WebSettings;

import extract.ExtractorHandler;

import components.LogoutCallback;
import components.ProviderSet;

import inject.DeferredHandler;
import inject.Provider;

import listeners.PlayerListener;

import media.ParseError;

import util.MediaUtil;

import web.WebViewWrapper;

/**
 * Runs one of several small tasks; {@code kind} selects the task, {@code payload} and {@code target} are its inputs.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own action, and every other value,
     * negative ones included, falls to the default branch that loads the audio service.
     */
    public final int kind;
    /**
     * Second operand, whose type depends on kind; a wrong type shows up only as a
     * ClassCastException when run() executes, not at construction.
     */
    public final Object target;
    /**
     * First operand, usually the object whose method the action calls, and it is cast per kind
     * inside run().
     */
    public final Object payload;

    /**
     * Stores the three values without any checks, so a wrong pairing of kind and operand types
     * fails only later, in run().
     */
    public TaskDispatcher(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes kind at 11, so run() executes task; the dispatcher is kept in payload only for the
     * null check made in that branch.
     */
    public TaskDispatcher(KeyEventDispatcher dispatcher, KeyEventTarget controller, Runnable task) {
        this.kind = 11;
        this.payload = dispatcher;
        this.target = task;
    }

    /**
     * Each branch casts payload and target, performs one action and returns. Exceptions from the
     * callees reach whoever runs this, except the specific ones that kinds 10, 12, 19, 28 and the
     * RTSP response path catch themselves.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((emoji.fonts.FontCallback) this.payload).onTypefaceLoaded((Typeface) this.target);
                return;

            case 1:
                ExitCallback exitCallback = (ExitCallback) this.payload;
                PlaylistItem playlistItem = (PlaylistItem) this.target;
                LoadTask loadTask = exitCallback.task;
                Uri playlistUri = playlistItem.url;
                ((hls.PlaylistBundle) ((PlaylistSource) loadTask.source).tracker.bundles.get(playlistUri)).load(true);
                return;

            case 2:
                player.PlayerBridge playerBridge = (player.PlayerBridge) this.payload;
                player.PlayerState playerState = (player.PlayerState) this.target;
                WebViewWrapper webViewWrapper = playerBridge.player;
                // Every registered listener gets the new state together with the wrapped player
                // instance; cases 3 to 6 repeat this loop for quality, video id, rate and error,
                // so a new listener event would follow the same pattern.
                Iterator<PlayerListener> it = webViewWrapper.getListeners().iterator();
                while (it.hasNext()) {
                    it.next().onStateChange(webViewWrapper.getInstance(), playerState);
                }
                return;

            case 3:
                player.PlayerBridge playerBridge2 = (player.PlayerBridge) this.payload;
                player.PlaybackQuality quality = (player.PlaybackQuality) this.target;
                WebViewWrapper webViewWrapper2 = playerBridge2.player;
                Iterator<PlayerListener> it2 = webViewWrapper2.getListeners().iterator();
                while (it2.hasNext()) {
                    it2.next().onPlaybackQualityChange(webViewWrapper2.getInstance(), quality);
                }
                return;

            case 4:
                player.PlayerBridge playerBridge3 = (player.PlayerBridge) this.payload;
                String videoId = (String) this.target;
                WebViewWrapper webViewWrapper3 = playerBridge3.player;
                Iterator<PlayerListener> it3 = webViewWrapper3.getListeners().iterator();
                while (it3.hasNext()) {
                    it3.next().onVideoId(webViewWrapper3.getInstance(), videoId);
                }
                return;

            case 5:
                player.PlayerBridge playerBridge4 = (player.PlayerBridge) this.payload;
                player.PlaybackRate rate = (player.PlaybackRate) this.target;
                WebViewWrapper webViewWrapper4 = playerBridge4.player;
                Iterator<PlayerListener> it4 = webViewWrapper4.getListeners().iterator();
                while (it4.hasNext()) {
                    it4.next().onPlaybackRateChange(webViewWrapper4.getInstance(), rate);
                }
                return;

            case 6:
                player.PlayerBridge playerBridge5 = (player.PlayerBridge) this.payload;
                player.PlayerError playerError = (player.PlayerError) this.target;
                WebViewWrapper webViewWrapper5 = playerBridge5.player;
                Iterator<PlayerListener> it5 = webViewWrapper5.getListeners().iterator();
                while (it5.hasNext()) {
                    it5.next().onError(webViewWrapper5.getInstance(), playerError);
                }
                return;

            case 7:
                hls.PlaylistBundle playlistBundle = (hls.PlaylistBundle) this.payload;
                Uri uri = (Uri) this.target;
                // The pending flag is cleared first, so the bundle no longer counts a load as
                // pending by the time loadAt runs.
                playlistBundle.loadPending = false;
                playlistBundle.loadAt(uri);
                return;

            case 8:
                ((handlers.EventConsumer) this.payload).accept((events.Event) this.target);
                return;

            case 9:
                KeyEventDispatcher keyEventDispatcher = (KeyEventDispatcher) this.payload;
                ((f1_2) this.target).set(keyEventDispatcher.createConnectionResult());
                return;

            case 10:
                KeyEventDispatcher keyEventDispatcher2 = (KeyEventDispatcher) this.payload;
                Window2 playerWrapper = (Window2) this.target;
                InputHandler inputHandler = keyEventDispatcher2.inputHandler;
                // The player is stored and a callback bound to both the dispatcher and the player
                // is registered before anything else, so later player events reach this
                // dispatcher.
                keyEventDispatcher2.player = playerWrapper;
                session.PlayerCallback playerCallback = new session.PlayerCallback(keyEventDispatcher2, playerWrapper);
                playerWrapper.addListener(playerCallback);
                keyEventDispatcher2.playerListener = playerCallback;
                try {
                    // The legacy stub is updated with first argument 0; a RemoteException is only
                    // logged, so the session is still made active and the snapshot is still built.
                    inputHandler.legacyStub.updatePlayer(0, playerWrapper);
                } catch (RemoteException e12) {
                    util.Logs.error("MediaSessionImpl", "Exception in using media1 API", e12);
                }
                ((compat.SessionCompat) inputHandler.sessionHolder.impl).session.setActive(true);
                // Builds the starting snapshot from the player's current values. Each getter
                // guarded by isCommandAvailable falls back to a fixed value when that command is
                // unavailable: volume 1.0f, device volume 0 and not muted, empty playlist
                // metadata, cues and tracks, and default audio attributes.
                keyEventDispatcher2.snapshot = new PlayerSnapshot(playerWrapper.getPlayerError(), 0, playerWrapper.createSessionPositionInfo(), playerWrapper.createPositionInfo(), playerWrapper.createPositionInfo(), 0, playerWrapper.getPlaybackParameters(), playerWrapper.getRepeatMode(), playerWrapper.getShuffleModeEnabled(), playerWrapper.getVideoSize(), playerWrapper.getTimeline(), 0, playerWrapper.isCommandAvailable(18) ? playerWrapper.getPlaylistMetadata() : media.MediaMetadataInfo.EMPTY, playerWrapper.isCommandAvailable(22) ? playerWrapper.getVolume() : 1.0f, 1.0f, playerWrapper.isCommandAvailable(21) ? playerWrapper.getAudioAttributes() : media.AudioSettings.DEFAULT, 0, playerWrapper.isCommandAvailable(28) ? playerWrapper.getCues() : text.CueList.EMPTY, playerWrapper.getDeviceInfo(), playerWrapper.isCommandAvailable(23) ? playerWrapper.getDeviceVolume() : 0, playerWrapper.isCommandAvailable(23) && playerWrapper.isDeviceMuted(), playerWrapper.getPlayWhenReady(), 1, playerWrapper.getPlaybackSuppressionReason(), playerWrapper.getPlaybackState(), playerWrapper.isPlaying(), playerWrapper.isLoading(), playerWrapper.getMediaMetadata(), playerWrapper.getSeekBackIncrement(), playerWrapper.getSeekForwardIncrement(), playerWrapper.getMaxSeekToPreviousPosition(), playerWrapper.isCommandAvailable(30) ? playerWrapper.getCurrentTracks() : media.TrackInfo.EMPTY, playerWrapper.getTrackSelectionParameters());
                // The available commands are applied last, after the snapshot exists.
                keyEventDispatcher2.updateCommands(playerWrapper.getAvailableCommands());
                return;

            case 11:
                KeyEventDispatcher keyEventDispatcher3 = (KeyEventDispatcher) this.payload;
                Runnable pendingTask = (Runnable) this.target;
                // getClass() here only forces a NullPointerException when the dispatcher is null;
                // the dispatcher takes no other part in running the task.
                keyEventDispatcher3.getClass();
                pendingTask.run();
                return;

            case 12:
                r0_2 future = (r0_2) this.payload;
                ResultReceiver resultReceiver = (ResultReceiver) this.target;
                EventResult sessionResult;
                try {
                    sessionResult = (EventResult) future.s;
                    // A null result makes checkNotNull throw, and that exception is not caught
                    // here, unlike cancellation.
                    checks.Checks.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e13) {
                    util.Logs.warn("MediaSessionLegacyStub", "Custom command cancelled", e13);
                    // A cancelled command is logged and replaced by EventResult(1), so the
                    // receiver still gets a reply with that result's code and extras.
                    sessionResult = new EventResult(1);
                }
                resultReceiver.send(sessionResult.code, sessionResult.extras);
                return;

            case 13:
                SessionStub sessionStub = (SessionStub) this.payload;
                ControllerKey controllerKey = (ControllerKey) this.target;
                registry.ControllerRegistry controllerRegistry = sessionStub.controllers;
                // The controller is found by its binder, and removal happens only when the
                // registry knows it, so an unknown or already removed key is ignored.
                KeyEventTarget keyEventTarget = controllerRegistry.find(((RemoteControllerKey) controllerKey).binder);
                if (keyEventTarget != null) {
                    controllerRegistry.remove(keyEventTarget);
                }
                return;

            case 14:
                SessionStub sessionStub2 = (SessionStub) this.payload;
                KeyEventTarget keyEventTarget2 = (KeyEventTarget) this.target;
                sessionStub2.controllers.update(keyEventTarget2);
                return;

            case 15:
                render.RenderCommand renderCommand = (render.RenderCommand) this.payload;
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.target;
                // Prepares the command's target first; then the gate is released and the nested
                // dispatcher runs while the gate's lock is held, so the release and the nested
                // action happen under one lock.
                renderCommand.target.prepare();
                render.RenderLock renderLock = renderCommand.gate;
                synchronized (renderLock.lock) {
                    renderLock.release();
                    taskDispatcher.run();
                }
                return;

            case 16:
                render.SourceRenderer sourceRenderer = (render.SourceRenderer) this.payload;
                FormatSlot formatSlot = (FormatSlot) this.target;
                // Reads into the renderer's own buffer with flags 0 and stores the returned value
                // in lastResult for whoever reads that field.
                sourceRenderer.lastResult.set(sourceRenderer.readSource(formatSlot, sourceRenderer.buffer, 0));
                return;

            case 17:
                androidx.media3.ui.PlayerViewLambda.a((PlayerView) this.payload, (Bitmap) this.target);
                return;

            case 18:
                flows.Emitter emitter = (flows.Emitter) this.payload;
                // The target is emitted without a cast, so any object type may pass through this
                // kind.
                emitter.emit(this.target);
                return;

            case 19:
                shared.ExperimentUpdater experimentUpdater = (shared.ExperimentUpdater) this.payload;
                experiments.ExperimentPayload experimentPayload = (experiments.ExperimentPayload) this.target;
                experimentUpdater.getClass();
                try {
                    com.bumptech.glide.f_2.u("Updating active experiment: ".concat(experimentPayload.toString()));
                    // Copies the payload's fields into a new ExperimentInfo, turning the start
                    // time from epoch milliseconds into a Date; an AbtException from activation is
                    // logged under FIAM.Headless and not rethrown.
                    experimentUpdater.abTesting.activate(new abt.ExperimentInfo(experimentPayload.getExperimentId(), experimentPayload.getVariantId(), experimentPayload.getTriggerEvent(), new Date(experimentPayload.getStartTimeMillis()), experimentPayload.getTriggerTimeoutMillis(), experimentPayload.getTimeToLiveMillis()));
                } catch (abt.AbtException e17) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e17.getMessage());
                }
                return;

            case 20:
                handleMessage();
                return;

            case 21:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) this.payload, (ListenableFuture) this.target);
                return;

            case 22:
                ((util.ValueConsumer) this.payload).accept(this.target);
                return;

            case 23:
                ((ExtractorHandler) this.payload).onSeekTable((parsing.SeekTable) this.target);
                return;

            case 24:
                provideOnce();
                return;

            case 25:
                addProvider();
                return;

            case 26:
                messaging.MessageChannel messageChannel = (messaging.MessageChannel) this.payload;
                pooling.ListHolder listHolder = (pooling.ListHolder) this.target;
                messageChannel.getClass();
                // The holder is reset before it goes back onto the channel's deque, so the next
                // one to take it from the pool gets it in its reset state.
                listHolder.reset();
                ((ConcurrentLinkedDeque) messageChannel.extra).add(listHolder);
                return;

            case 27:
                threads.PriorityThreadFactory threadFactory = (threads.PriorityThreadFactory) this.payload;
                Runnable runnable = (Runnable) this.target;
                // Priority and StrictMode policy apply to the calling thread, so this branch must
                // run on the thread that then executes the wrapped runnable; a null policy leaves
                // the thread's current policy unchanged.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;

            case 28:
                Callable callable = (Callable) this.payload;
                // Either outcome completes the future: the callable's return value through set, or
                // any Exception it throws through setException; an Error is not caught and escapes
                // run().
                futures.ResolvableFuture resolvableFuture = (threads.TaskFuture) ((ActivityHelper) this.target).future;
                try {
                    resolvableFuture.set(callable.call());
                } catch (Exception e) {
                    resolvableFuture.setException(e);
                }
                return;

            // Reached by every kind not listed above; the audio service is stored in a static
            // field shared by all callers, and the latch is opened only after that assignment.
            default:
                Context context = (Context) this.payload;
                util.Latch latch = (util.Latch) this.target;
                audio.AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                latch.open();
                return;
        }
    }

    /**
     * Handles one RTSP message: either a response to a pending request, or a request from the server,
     * which is answered with status 405.
     */
    private final void handleMessage() {
        // The payload's client holds the connection state used below: pending requests keyed by
        // CSeq, the sender, session id, URI, credentials and state.
        ads.AdsManager adsManager = (ads.AdsManager) this.payload;
        List messageLines = (ImmutableList) this.target;
        WebSettings webSettings = (WebSettings) adsManager.client;
        webSettings.getClass();
        messaging.MessageChannel sender = webSettings.sender;
        SparseArray sparseArray = webSettings.pendingRequests;
        Pattern statusLine = MessageUtil.STATUS_LINE;
        // The first line decides the direction: a status line means a response to one of our
        // requests, and anything else is parsed as a request sent by the server.
        if (statusLine.matcher((CharSequence) messageLines.get(0)).matches()) {
            Matcher matcher = statusLine.matcher((CharSequence) messageLines.get(0));
            checks.Checks.checkArgument(matcher.matches());
            String statusText = matcher.group(1);
            statusText.getClass();
            int status = Integer.parseInt(statusText);
            int indexOf = messageLines.indexOf("");
            checks.Checks.checkArgument(indexOf > 0);
            List headerLines = messageLines.subList(1, indexOf);
            shared.HeaderBuilder headerBuilder = new shared.HeaderBuilder(4, (byte) 0);
            headerBuilder.addAll(headerLines);
            DownloadCallback headers = new DownloadCallback(headerBuilder);
            String separator = MessageUtil.LINE_SEPARATOR;
            strings.LineJoiner lineJoiner = new strings.LineJoiner(separator);
            indexOf++;
            String body = lineJoiner.join(messageLines.subList(indexOf, messageLines.size()));
            String cseq = headers.get("CSeq");
            cseq.getClass();
            int parseInt = Integer.parseInt(cseq);
            ActivityHelper activityHelper = webSettings.listener;
            // The request is found by the response's CSeq and removed before handling, so a second
            // response with the same CSeq, or one with an unknown CSeq, returns here with no
            // effect.
            PendingRequest request = (PendingRequest) sparseArray.get(parseInt);
            if (request == null) {
                return;
            }
            sparseArray.remove(parseInt);
            int method = request.method;
            try {
                // A 200 goes to the method switch, a 401 tries authentication once, 461 and
                // 301/302 have their own handling, and any other status fails the session with the
                // method name and code.
                if (status != 200) {
                    if (status != 401) {
                        if (status != 461) {
                            if (status != 301 && status != 302) {
                                WebSettings.fail(webSettings, new androidx.datastore.preferences.protobuf.k(MessageUtil.methodName(method) + " " + status));
                                return;
                            }
                            // A redirect resets state to 0 unless it is -1, which is left
                            // unchanged.
                            if (webSettings.state != -1) {
                                webSettings.state = 0;
                            }
                            String location = headers.get("Location");
                            if (location == null) {
                                activityHelper.onFailure("Redirection without new location.", null);
                                return;
                            }
                            Uri redirect = Uri.parse(location);
                            // Only credentials in the new location are kept (none when it has
                            // none), and the stored URI goes without them.
                            Credentials credentials = MessageUtil.parseCredentials(redirect);
                            webSettings.credentials = credentials;
                            String userInfo = redirect.getEncodedUserInfo();
                            // Strips the user info from the authority: for "u:p@h:554" the user
                            // info "u:p" has length 3, so substring(4) leaves "h:554".
                            webSettings.uri = userInfo == null ? redirect : redirect.buildUpon()
                                    .encodedAuthority(redirect.getEncodedAuthority().substring(userInfo.length() + 1)).build();
                            Uri uri = webSettings.uri;
                            String sessionId = webSettings.sessionId;
                            // Sends request 2 with Accept application/sdp to the new URI, reusing
                            // the current session id.
                            sender.send(sender.buildRequest(2, sessionId, ArrayMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                            return;
                        }
                        String failureMessage = MessageUtil.methodName(method) + " " + status;
                        String transport = request.headers.get("Transport");
                        transport.getClass();
                        // A 461 to method 10 whose Transport header lacks "TCP" fails with
                        // TransportException, and any other 461 fails generically; the original
                        // request must carry a Transport header, or getClass throws
                        // NullPointerException.
                        WebSettings.fail(webSettings, method == 10 && !transport.contains("TCP") ? new TransportException(failureMessage) : new androidx.datastore.preferences.protobuf.k(failureMessage));
                        return;
                    }
                    // A 401 without stored credentials, or a second 401 after the authenticated
                    // retry, fails the session.
                    if (webSettings.credentials == null || webSettings.authRetried) {
                        WebSettings.fail(webSettings, new androidx.datastore.preferences.protobuf.k(MessageUtil.methodName(method) + " " + status));
                        return;
                    }
                    // Challenge headers are tried in order and the loop stops at the first with
                    // scheme 2, otherwise the last parsed one stays in authInfo; an empty list
                    // throws ParseError, which the catch below turns into a failure.
                    ImmutableList authHeaders = headers.values.get(DownloadCallback.normalize("WWW-Authenticate"));
                    if (authHeaders.isEmpty()) {
                        throw ParseError.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                    }
                    for (int i = 0; i < authHeaders.size(); i++) {
                        webSettings.authInfo = MessageUtil.parseAuth((String) authHeaders.get(i));
                        if (webSettings.authInfo.scheme == 2) {
                            break;
                        }
                    }
                    // The request is resent and the flag set, so the next 401 ends in failure
                    // instead of another retry.
                    sender.retry();
                    webSettings.authRetried = true;
                    return;
                }
                // On 200, the listed methods return without action and the rest update the
                // session; a method number outside this switch throws IllegalStateException, which
                // the catch below does not handle.
                switch (method) {
                    case 1:
                    case 3:
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                        return;
                    case 2:
                        // The body is parsed as SDP and passed on inside a new AdsManager built
                        // with kind 2 and the response headers.
                        adsManager.onDescribeResponse(new ads.AdsManager(2, headers, SdpParser.parse(body)));
                        return;
                    case 4:
                        // The Public header lists the server's methods. Once the method 6 branch
                        // has created a keep-alive task, this reply is ignored; otherwise an empty
                        // list or one containing 2 leads to sending request 2, and any other list
                        // fails.
                        List methods = ImmutableList.copyOf(MessageUtil.parsePublicMethods(headers.get("Public")));
                        if (webSettings.keepAlive != null) {
                            return;
                        }
                        if (methods.isEmpty() || methods.contains(2)) {
                            sender.send(sender.buildRequest(2, webSettings.sessionId, ArrayMap.create(1, new Object[]{"Accept", "application/sdp"}, null), webSettings.uri));
                            return;
                        } else {
                            activityHelper.onFailure("DESCRIBE not supported.", null);
                            return;
                        }
                    case 5:
                        adsManager.onPlayResponse();
                        return;
                    case 6:
                        String range = headers.get("Range");
                        // A missing Range uses TimeRange.DEFAULT, and a missing or unparsable
                        // RTP-Info gives empty timings instead of a failure.
                        TimeRange timeRange = range == null ? TimeRange.DEFAULT : TimeRange.parse(range);
                        ItemList timings;
                        try {
                            String rtpInfo = headers.get("RTP-Info");
                            if (rtpInfo == null) {
                                timings = ItemList.EMPTY;
                            } else {
                                timings = TimingParser.parse(webSettings.uri, rtpInfo);
                            }
                        } catch (ParseError parseError) {
                            timings = ItemList.EMPTY;
                        }
                        ImmutableList trackTimings = ImmutableList.copyOf(timings);
                        int state = webSettings.state;
                        // State must be 1 or 2, so the method 10 reply that sets state 1 has to
                        // come first; afterwards state is 2.
                        checks.Checks.checkState(state == 1 || state == 2);
                        webSettings.state = 2;
                        if (webSettings.keepAlive == null) {
                            // The keep-alive task is created only once, with an interval of half
                            // the session timeout, e.g. 60000 ms gives 30000 ms; the started flag
                            // keeps it from being posted twice.
                            long interval = webSettings.timeoutMs / 2L;
                            KeepAliveTask keepAliveTask = new KeepAliveTask(webSettings, interval);
                            webSettings.keepAlive = keepAliveTask;
                            if (!keepAliveTask.started) {
                                keepAliveTask.started = true;
                                keepAliveTask.handler.postDelayed(keepAliveTask, interval);
                            }
                        }
                        // unset time
                        webSettings.pendingSeekUs = -9223372036854775807L;
                        // The range start is converted from microseconds to milliseconds before
                        // being reported with the per-track timings.
                        webSettings.playbackListener.onPlaybackStarted(MediaUtil.usToMs(timeRange.startUs), trackTimings);
                        return;
                    case 10:
                        String sessionValue = headers.get("Session");
                        String transportValue = headers.get("Transport");
                        // Both headers are required; a missing one throws ParseError, which the
                        // catch below turns into a session failure.
                        if (sessionValue == null || transportValue == null) {
                            throw ParseError.malformed("Missing mandatory session or transport header", null);
                        }
                        parsing.SessionHeader sessionHeader = MessageUtil.parseSession(sessionValue);
                        // State -1 is rejected; otherwise state becomes 1 and the session id and
                        // timeout from the Session header are stored before setup continues.
                        checks.Checks.checkState(webSettings.state != -1);
                        webSettings.state = 1;
                        webSettings.sessionId = (String) sessionHeader.sessionId;
                        webSettings.timeoutMs = sessionHeader.timeoutMs;
                        webSettings.continueSetup();
                        return;
                    default:
                        throw new IllegalStateException();
                }
            } catch (ParseError | IllegalArgumentException e) {
                WebSettings.fail(webSettings, new androidx.datastore.preferences.protobuf.k(e));
                return;
            }
        } else {
            // For a server request, the method and URI are parsed only so that malformed values
            // throw; the results and the joined body are discarded.
            Matcher requestMatcher = MessageUtil.REQUEST_LINE.matcher((CharSequence) messageLines.get(0));
            checks.Checks.checkArgument(requestMatcher.matches());
            String methodText = requestMatcher.group(1);
            methodText.getClass();
            MessageUtil.parseMethod(methodText);
            String uriText = requestMatcher.group(2);
            uriText.getClass();
            Uri.parse(uriText);
            int indexOf2 = messageLines.indexOf("");
            checks.Checks.checkArgument(indexOf2 > 0);
            shared.HeaderBuilder headerBuilder2 = new shared.HeaderBuilder(4, (byte) 0);
            headerBuilder2.addAll(messageLines.subList(1, indexOf2));
            DownloadCallback requestHeaders = new DownloadCallback(headerBuilder2);
            new strings.LineJoiner(MessageUtil.LINE_SEPARATOR).join(messageLines.subList(indexOf2 + 1, messageLines.size()));
            String cseq2 = requestHeaders.get("CSeq");
            cseq2.getClass();
            int parseInt2 = Integer.parseInt(cseq2);
            WebSettings owner = (WebSettings) sender.ref;
            // The reply headers come from the owner's user agent, session id and the request's
            // CSeq; the status is fixed at 405 with an empty body.
            shared.HeaderBuilder responseBuilder = new shared.HeaderBuilder(owner.userAgent, owner.sessionId, parseInt2);
            messaging.MessageChannel response = new messaging.MessageChannel(405, new DownloadCallback(responseBuilder), "");
            DownloadCallback responseHeaders = (DownloadCallback) response.extra;
            int statusCode = response.number;
            checks.Checks.checkArgument(responseHeaders.get("CSeq") != null);
            MediaSource lines = new MediaSource(4);
            ItemList serialized;
            build: {
                String reason;
                // Picks the reason phrase for the status, so 405 gives the line "RTSP/1.0 405
                // Method Not Allowed".
                switch (statusCode) {
                    case 200:
                        reason = "OK";
                        break;
                    case 301:
                        reason = "Move Permanently";
                        break;
                    case 302:
                        reason = "Move Temporarily";
                        break;
                    case 400:
                        reason = "Bad Request";
                        break;
                    case 401:
                        reason = "Unauthorized";
                        break;
                    case 404:
                        reason = "Not Found";
                        break;
                    case 405:
                        reason = "Method Not Allowed";
                        break;
                    case 454:
                        reason = "Session Not Found";
                        break;
                    case 455:
                        reason = "Method Not Valid In This State";
                        break;
                    case 456:
                        reason = "Header Field Not Valid";
                        break;
                    case 457:
                        reason = "Invalid Range";
                        break;
                    case 461:
                        reason = "Unsupported Transport";
                        break;
                    case 500:
                        reason = "Internal Server Error";
                        break;
                    case 505:
                        reason = "RTSP Version Not Supported";
                        break;
                    default:
                        Logger2.unreachable();
                        serialized = null;
                        break build;
                }
                lines.add("RTSP/1.0 " + statusCode + " " + reason);
                HeaderMultimap headerMap = responseHeaders.values;
                Iterator iterator = headerMap.map.keySet().iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    ImmutableList values = headerMap.get(name);
                    for (int i = 0; i < values.size(); i++) {
                        // Each header value gets its own "name: value" line formatted with
                        // Locale.US, so a name with two values yields two lines.
                        lines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                    }
                }
                // A blank line separates the headers from the body, which is appended after it.
                lines.add("");
                lines.add((String) response.ref);
                serialized = lines.build();
            }
            owner.messageWriter.write(serialized);
            int lastCseq = sender.number;
            parseInt2++;
            // The next CSeq moves past the server's: with a last value of 5 and a server CSeq of 7
            // it becomes 8, while a last value of 9 stays 9.
            sender.number = Math.max(lastCseq, parseInt2);
        }
    }

    /** Hands the provider to the pending handler; only allowed while no provider was set yet. */
    private final void provideOnce() {
        LogoutCallback logoutCallback = (LogoutCallback) this.payload;
        Provider provider = (Provider) this.target;
        // The EMPTY check happens before taking the lock; inside it the pending handler is taken
        // and cleared and the provider installed, then the handler runs outside the lock. A later
        // call finds a delegate set and reaches illegalState.
        if (logoutCallback.delegate == LogoutCallback.EMPTY) {
            DeferredHandler handler;
            synchronized (logoutCallback) {
                handler = logoutCallback.pending;
                logoutCallback.pending = null;
                logoutCallback.delegate = provider;
            }
            handler.handle(provider);
            return;
        }
        Logger2.illegalState("provide() can be called only once.");
    }

    /** Queues the provider, or adds its value directly once the values are already collected. */
    private final void addProvider() {
        ProviderSet providerSet = (ProviderSet) this.payload;
        Provider provider = (Provider) this.target;
        synchronized (providerSet) {
            // A null values list means the values are not collected yet, so the provider is
            // queued; otherwise provider.get() is called at once, under the set's lock, and its
            // value appended.
            if (providerSet.values == null) {
                providerSet.providers.add(provider);
            } else {
                providerSet.values.add(provider.get());
            }
        }
    }
}
