/*
 * Runs one of many deferred tasks as a single Runnable, chosen by an integer kind, working on up
 * to three captured objects whose types depend on that kind. A constructor records the kind and
 * the captured values, and run() switches on the kind, casts the values and does the work. The
 * tasks include scheduling an event onto a transport backend's executor, filling a player's
 * playlist, showing launcher and clear-data results, loading emoji metadata, releasing an audio
 * track, chaining futures, dispatching key events, syncing a surface and calling into a web view.
 * Kind 14 builds a kind-15 runner and registers it as a listener, so the two run in sequence. The
 * audio release shares a counter and executor with other releases under one lock.
 */
package app.tasks;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import android.window.SurfaceSyncGroup;

import androidx.fragment.app.n_2;
import androidx.nemosofts.material.Toasty;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.o0_2;

import scheduling.AdapterCallback;
import scheduling.EventScheduler;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.f1_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.onesignal.core.activities.PermissionsActivity;

import media.SessionHost;
import media.ResultHolder;
import media.SyncGroupFactory;

import player.PlayerController;
import player.PlayerState;

import surfaces.ImageLoadListener;
import app.callbacks.ActivityActionRunnable;
import app.callbacks.LauncherDialogListener;

import emoji.EmojiLoadCallback;
import emoji.EmojiFontProvider;
import emoji.EmojiMetadataLoader;

import audio.ExecutorCounter;

import collect.ItemList;
import collect.MediaSource;
import collect.ImmutableList;

import completion.TaskCompletionCallback;
import completion.TaskPair;

import dialog.AlertDialogBuilder;
import dialog.AlertParams;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import sessions.DispatchTask;
import sessions.KeyEventDispatcher;
import sessions.InputHandler;
import sessions.RequestData;
import sessions.RequestTarget;
import sessions.SessionWindow;
import sessions.EventResult;
import sessions.KeyEventTarget;
import sessions.KeyEventWrapper;

import input.KeyEventSource;

import lantevik.welmetro.activity.LauncherActivity;
import lantevik.welmetro.activity.SettingClearDataActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

import render.RenderedBitmap;
import render.ViewHolderState;
import render.WebCacheSettings;
import render.WebCallback;
import render.WebViewController;
import render.WebViewHolder;

import listeners.ListenerTask;

import store.cood.istar.R;

import items.MediaItem;

import common.ResourceSet;
import common.ExecutorContext;

import events.EventCallback;

import transport.EventPayload;
import transport.TransportContext;

import backends.TransportResult;

import encoding.TransportFactory;

import text.StringJoiner;

import app.tasks2.TaskDispatcher;

import state.ListenableState;
import shutdown.ShutdownTask;

import util.RandomHolder;

import binding.BoundaryReflector;

import checks.Checks;

import runnables.DismissRunnable;

import surfaces.SurfaceTransactions;

import transactions.TransactionFactory;

import graphics.SurfaceCallback;

import io.ByteSink;

import web.WebViewWrapper;

import loaders.GlideRequest;

import emoji.fonts.EmojiFontRequester;

import helpers.ActivityHelper;

import outcomes.SessionResult;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(): 0 to 23 have their own cases, and any other value falls through
     * to the default messaging-service branch.
     */
    public final int kind;
    /**
     * The types of the three captured operands are set by kind, and run() casts them without
     * checking, so a value of the wrong type throws ClassCastException only when the task runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    // Kind 3 only: told when the event could not be scheduled.
    private EventCallback callback;

    // The last pending release to finish shuts the shared release executor down.
    private void releaseTrack() {
        AudioTrack track = (AudioTrack) this.first;
        Handler handler = (Handler) this.second;
        ListenerTask listenerTask = (ListenerTask) this.third;

        // The finally block makes sure the listener is notified and the counter goes down even
        // when flush or release throws.
        try {
            track.flush();
            track.release();
        } finally {
            // Posting is skipped when the handler's looper thread is no longer alive, so the
            // notification goes only to a live thread.
            if (handler.getLooper().getThread().isAlive()) {
                handler.post(new ActivityActionRunnable(listenerTask, 17));
            }
            // The decrement and the shutdown share one lock, so only one release can see the count
            // reach zero. For example, with two releases pending, the first takes the count from 2
            // to 1, and the second takes it to 0, shuts the executor down and clears the field.
            synchronized (ExecutorCounter.lock) {
                if (--ExecutorCounter.activeCount == 0) {
                    ExecutorService executor = ExecutorCounter.executor;
                    executor.shutdown();
                    ExecutorCounter.executor = null;
                }
            }
        }
    }

    /**
     * Used for every kind except the scheduling path, and it leaves callback unset, because only
     * the four-argument constructor assigns it.
     */
    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 3 and stores the payload as the third value, while the callback is kept in its
     * own field.
     */
    public TaskRunner(EventScheduler scheduler, TransportContext context, EventCallback callback, EventPayload payload) {
        this.kind = 3;
        this.first = scheduler;
        this.second = context;
        this.third = payload;
        this.callback = callback;
    }

    // Each kind runs a different deferred task on the three captured values.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PermissionsActivity.a((PermissionsActivity) this.first, (String[]) this.second, (int[]) this.third);
                break;
            case 1:
                n_2 host = (n_2) this.first;
                View view = (View) this.second;
                androidx.fragment.app.i_2 state = (androidx.fragment.app.h_2) this.third;
                host.a.endViewTransition(view);
                state.a();
                break;
            case 2:
                WorkerUpdater.b((SettableFuture) this.first, (WorkManagerImpl) this.second, (o0_2) this.third);
                break;
            case 3:
                EventScheduler scheduler = (EventScheduler) this.first;
                TransportContext context = (TransportContext) this.second;
                // The context's backend name is the key used to look up the registered transport.
                String backendName = context.backendName;
                EventPayload payload = (EventPayload) this.third;

                // getClass() serves only as a null check here: a null scheduler throws
                // NullPointerException before anything else runs.
                scheduler.getClass();
                Logger logger = EventScheduler.log;

                // Both the lookup and the encoding sit inside this try, so an exception from
                // either is logged and handed to the callback instead of leaving run().
                try {
                    TransportResult transportResult = scheduler.registry.lookup(backendName);
                    // When no backend is registered under the name, a warning is logged, nothing
                    // is scheduled and the callback gets the error.
                    if (transportResult == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        TransportFactory factory = (TransportFactory) transportResult;
                        // The payload goes through the backend's factory first, and the encoded
                        // form is what the adapter receives.
                        EventPayload apply = factory.encode(payload);
                        // The actual send runs later on the scheduler's executor, so failures
                        // there are not caught by this block.
                        scheduler.executor.execute(new AdapterCallback(scheduler, context, apply, 0));
                    }
                } catch (Exception e2) {
                    logger.warning("Error scheduling event " + e2.getMessage());
                    callback.onSchedule(e2);
                }
                break;

            case 4:
                com.onesignal.core.internal.application.impl.a_2.b(
                        (com.onesignal.core.internal.application.impl.a_2) this.first, (Runnable) this.second,
                        (com.onesignal.core.internal.application.impl.a_2) this.third);
                break;
            case 5:
                SessionHost sessionHost = (SessionHost) this.first;
                MediaSource mediaSource = (MediaSource) this.second;
                MediaItem mediaItem = (MediaItem) this.third;
                PlayerController playerController = sessionHost.controller;
                ItemList items = mediaSource.getItems();
                PlayerState playerState = playerController.state;
                ExecutorContext executorContext = playerController.context;
                executorContext.getClass();
                playerState.getClass();
                // The playlist is replaced with an immutable copy of the source's items, so later
                // changes to the source list do not reach the player state.
                playerState.playlist = ImmutableList.copyOf(items);

                // First and requested items are set only for a non-empty list. With an empty list,
                // their earlier values stay as they were.
                if (!items.isEmpty()) {
                    playerState.firstItem = (MediaItem) items.get(0);
                    // getClass() makes a null requested item throw here instead of being stored.
                    mediaItem.getClass();
                    playerState.requestedItem = mediaItem;
                }

                MediaItem activeItem = (MediaItem) playerState.activeItem;
                // An active item is built only when none exists, from the playlist, first item and
                // resources; an existing active item is kept.
                if (activeItem == null) {
                    playerState.activeItem = PlayerState.createActiveItem(executorContext, (ImmutableList) playerState.playlist, (MediaItem) playerState.firstItem, (ResourceSet) playerState.resources);
                }

                // The looper is attached last, after the playlist and active item are in place.
                playerState.attachLooper(executorContext.getLooper());
                break;
            case 6:
                ResultHolder resultHolder = (ResultHolder) this.first;
                Pair pair = (Pair) this.second;
                SessionResult sessionResult = (SessionResult) this.third;
                ((PlayerController) resultHolder.host.resultController).onSuccess((Integer) pair.first, (MediaItem) pair.second, sessionResult);
                break;

            case 7:
                ResultHolder errorHolder = (ResultHolder) this.first;
                Pair errorPair = (Pair) this.second;
                Exception exception = (Exception) this.third;
                ((PlayerController) errorHolder.host.resultController).onFailure((Integer) errorPair.first, (MediaItem) errorPair.second, exception);
                break;

            case 8:
                LauncherActivity activity = (LauncherActivity) this.first;
                String failedTitle = (String) this.second;
                String failedMessage = (String) this.third;
                int i = LauncherActivity.flags;

                // The dialog is not cancelable, so it closes only through one of its buttons.
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.ThemeDialog)
                        .setTitle(failedTitle);
                AlertParams params = builder.params;
                params.message = failedMessage;
                params.cancelable = false;

                String exitText = activity.getString(R.string.exit);
                LauncherDialogListener exitListener = new LauncherDialogListener(activity, 0);
                params.positiveText = exitText;
                params.positiveListener = exitListener;

                // A Retry button is added only when the title equals the no-internet message.
                // Every other failure offers only Exit.
                if (failedTitle.equals(activity.getString(R.string.err_internet_not_connected))) {
                    String retryText = activity.getString(R.string.retry);
                    LauncherDialogListener retryListener = new LauncherDialogListener(activity, 1);
                    params.negativeText = retryText;
                    params.negativeListener = retryListener;
                }

                builder.create().show();

                // The message is also shown as a short toast alongside the dialog.
                Toast.makeText(activity, failedMessage, Toast.LENGTH_SHORT).show();
                break;
            case 9:
                SettingClearDataActivity clearDataActivity = (SettingClearDataActivity) this.first;
                String clearedTableName = (String) this.second;
                String statusMessage = (String) this.third;

                DatabaseHelper db = clearDataActivity.database;
                db.getClass();
                boolean cleared = true;
                try {
                    // Only rows of the given table whose user_id equals the stored user id are
                    // deleted, with the id passed as a string bind argument.
                    db.db.delete(clearedTableName, "user_id=?", new String[]{String.valueOf(db.sharedPref.getUserId())});
                } catch (Exception e7) {
                    Random rh = RandomHolder.INSTANCE;
                    cleared = false;
                }

                // This runs whether or not the delete threw, so the progress dialog is always
                // dismissed; a failed delete is told as such.
                clearDataActivity.progressDialog.dismiss();
                // The status text gets a suffix that shows the outcome. For example, "Clear
                // history" becomes "Clear history Success", or "Clear history Failed" when the
                // delete threw.
                Toasty.makeText(clearDataActivity, statusMessage + (cleared ? " Success" : " Failed"), cleared ? 1 : 0);
                break;

            case 10:
                GlideRequest glideRequest = (GlideRequest) this.first;
                com.bumptech.glide.c_2 loaderCallback = (com.bumptech.glide.c_2) this.second;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;

                try {
                    // A null result means no font provider exists. Throwing sends that case into
                    // the same catch as a failed load.
                    EmojiFontRequester result = ActivityHelper.createResult(glideRequest.context);
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiFontProvider provider = (EmojiFontProvider) (EmojiMetadataLoader) result.requester;
                    // The executor is assigned under the provider's lock, before load is called,
                    // so the load can use it.
                    synchronized (provider.lock) {
                        provider.executor = threadPoolExecutor;
                    }
                    ((EmojiMetadataLoader) result.requester).load(new EmojiLoadCallback(loaderCallback, threadPoolExecutor));
                } catch (Throwable t) {
                    loaderCallback.A(t);
                    threadPoolExecutor.shutdown();
                }
                break;
            case 11:
                releaseTrack();
                break;

            case 12:
                TaskPair failedPair = (TaskPair) this.first;
                Object failureListener = this.second;
                Exception failure = (Exception) this.third;
                ((TaskCompletionCallback) failureListener).onFailure(failedPair.first, failedPair.second, failure);
                break;

            case 13:
                TaskPair completedPair = (TaskPair) this.first;
                Object successListener = this.second;
                SessionResult completedResult = (SessionResult) this.third;
                ((TaskCompletionCallback) successListener).onSuccess(completedPair.first, completedPair.second, completedResult);
                break;

            case 14:
                ShutdownTask shutdownTask = (ShutdownTask) this.first;
                ListenableState awaitedState = (ListenableState) this.second;
                ListenableState resultState = (ListenableState) this.third;
                // The request flag is cleared before the shutdown starts.
                shutdownTask.shutdownRequested = false;
                ListenableState shutdownState = shutdownTask.executor.shutdown();
                // The kind-15 runner holds the awaited state, the state returned by the shutdown
                // and the result state, and it is registered on the shutdown state.
                final TaskRunner taskRunner = new TaskRunner(awaitedState, shutdownState, resultState, 15);
                shutdownState.addListener(taskRunner);
                break;

            case 15:
                // The result succeeds only when both the awaited state and the shutdown state are
                // done at the moment this runs; otherwise it fails with a null cause.
                if (((ListenableState) this.first).isDone() && ((ListenableState) this.second).isDone()) {
                    ((ListenableState) this.third).succeed();
                    return;
                } else {
                    ((ListenableState) this.third).fail(null);
                    return;
                }
            case 16:
                KeyEventWrapper wrapper = (KeyEventWrapper) this.first;
                KeyEventTarget keyEventTarget = (KeyEventTarget) this.second;
                KeyEvent keyEvent = (KeyEvent) this.third;
                KeyEventDispatcher dispatcher = wrapper.dispatcher;

                // A target the dispatcher accepts gets the event dispatched at once with both
                // flags false. Otherwise a kind-9 DispatchTask is posted to the input handler with
                // the target's source.
                if (dispatcher.shouldHandle(keyEventTarget)) {
                    dispatcher.dispatchKeyEvent(keyEvent, false, false);
                } else {
                    InputHandler inputHandler = dispatcher.inputHandler;
                    KeyEventSource source = keyEventTarget.source;
                    // Both getClass() calls are null checks, done before the task is built and
                    // posted.
                    source.getClass();
                    inputHandler.getClass();

                    DispatchTask dispatchTask = new DispatchTask(inputHandler, 9);
                    inputHandler.post(1, dispatchTask, source, true);
                }
                // pending is cleared on both branches, so the wrapper shows no queued runner after
                // this one finishes.
                wrapper.pending = null;
                break;

            case 17:
                KeyEventDispatcher keyEventDispatcher = (KeyEventDispatcher) this.first;
                RequestTarget requestTarget = (RequestTarget) this.second;
                RequestData requestData = (RequestData) this.third;

                // The request data is reflected onto the session window only while the dispatcher
                // is not ready.
                if (!keyEventDispatcher.isReady()) {
                    SessionWindow sessionWindow = keyEventDispatcher.window;
                    requestTarget.getClass();
                    BoundaryReflector.reflect(sessionWindow, requestData);
                }
                break;
            case 18:
                ImageLoadListener imageLoadListener = (ImageLoadListener) this.first;
                SurfaceView surfaceView = (SurfaceView) this.second;
                SurfaceCallback surfaceCallback = (SurfaceCallback) this.third;

                imageLoadListener.getClass();
                AttachedSurfaceControl attachedSurfaceControl = surfaceView.getRootSurfaceControl();
                // Without a root surface control nothing happens, and the surface callback is not
                // run.
                if (attachedSurfaceControl != null) {
                    SurfaceSyncGroup createSyncGroup = SyncGroupFactory.create();
                    imageLoadListener.syncGroup = createSyncGroup;
                    // The root control must join the new sync group. Only after that does the
                    // callback run and the transaction get applied, in that order.
                    boolean addSurfaceToSyncGroup = createSyncGroup.add(attachedSurfaceControl, new DismissRunnable(3));
                    Checks.require(addSurfaceToSyncGroup);
                    surfaceCallback.run();
                    SurfaceTransactions.apply(attachedSurfaceControl, TransactionFactory.create());
                }
                break;

            case 19:
                ((WebViewWrapper) this.first).loadUrl("javascript:" + ((String) this.second) + "(" + StringJoiner.joinToString((ArrayList) this.third, ",", null, null, null, 62) + ")");
                break;

            case 20:
                WebViewHolder webViewHolder = (WebViewHolder) this.first;
                String url = (String) this.second;
                WebCallback callback = (WebCallback) this.third;
                ViewHolderState holderState = (ViewHolderState) webViewHolder.viewState.holder;
                WebViewController controller = holderState.controller;
                // The new URL is recorded on the holder state whether or not a bitmap arrives.
                holderState.url = url;
                RenderedBitmap rendered = callback.getRenderedBitmap();
                // A rendered bitmap is cached under the callback's request id and marks the
                // controller as needing a render. The refresh below happens in both cases.
                if (rendered != null) {
                    WebCacheSettings cacheSettings = controller.settings;
                    int request = callback.getRequestId();
                    cacheSettings.cache.bitmaps.put(request, rendered);
                    controller.needsRender = true;
                }
                controller.refresh();
                break;

            case 21:
                ByteSink byteSink = (ByteSink) this.first;
                byte[] bytes = (byte[]) this.second;
                byteSink.getClass();
                // Any exception from the cast or the write is caught and dropped, so run returns
                // normally.
                try {
                    OutputStream outputStream = (OutputStream) byteSink.stream;
                    outputStream.write(bytes);
                } catch (Exception ignored) {
                }
                break;

            case 22:
                ListenableFuture inputFuture = (ListenableFuture) this.first;
                com.google.common.util.concurrent.t_2 outputFuture = (f1_2) this.second;
                com.google.common.util.concurrent.b0_2 function = (com.google.common.util.concurrent.b0_2) this.third;
                try {
                    // Reading the input future's value sits in the outer try, so the input's own
                    // failures are mapped by the catches below.
                    Object value = com.google.common.util.concurrent.o0_2.b(inputFuture);

                    // The inner try keeps errors from the function apart: anything it throws
                    // becomes the output's exception.
                    try {
                        ListenableFuture apply = function.apply(value);
                        // The output future follows the future the function returns.
                        outputFuture.setFuture(apply);
                    } catch (Throwable th4) {
                        outputFuture.setException(th4);
                    }
                } catch (CancellationException e) {
                    // A cancelled input cancels the output, passing false so the output is not
                    // interrupted.
                    outputFuture.cancel(false);
                } catch (Error e3) {
                    outputFuture.setException(e3);
                } catch (ExecutionException e2) {
                    Throwable cause = e2.getCause();
                    // The cause of the ExecutionException is used when present, and the wrapper
                    // itself when the cause is null.
                    outputFuture.setException(cause == null ? e2 : cause);
                } catch (RuntimeException e4) {
                    outputFuture.setException(e4);
                }
                break;
            case 23:
                com.google.common.util.concurrent.t_2 resultFuture = (f1_2) this.first;
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.second;
                EventResult eventResult = (EventResult) this.third;

                try {
                    // A future that is already cancelled skips the dispatcher entirely. Otherwise
                    // the dispatcher runs first and the result is set only if it returns.
                    if (!resultFuture.isCancelled()) {
                        taskDispatcher.run();
                        resultFuture.set(eventResult);
                    }
                } catch (Throwable th6) {
                    // Any throwable from the run or from set becomes the future's exception.
                    resultFuture.setException(th6);
                }
                break;
            default:
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;

                // The finally block completes the task with a null result even when handling the
                // intent throws, so anything waiting on it is released while the exception still
                // leaves run().
                try {
                    firebaseMessagingService.b(intent);
                } finally {
                    taskCompletionSource.setResult(null);
                }
                break;
        }
    }

}
