/*
 * Dispatches one of 29 numbered behaviours plus a default, with the code fixed at construction and
 * run applying it to an untyped target. Most cases check that an activity is not finishing before
 * reloading a screen or showing the ads dialog. Others swap a save progress bar back to its label
 * and toast once settings work is done. The rest start a network speed test, load an emoji font
 * and report it under the provider's lock, notify a listener task, reset a refresh timer, run a
 * queue entry once, or reset a motion controller. Each code expects one target type, so a
 * mismatched pair fails with ClassCastException when run executes.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.widget.LinearLayout;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import java.nio.MappedByteBuffer;

import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.PlaylistActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.activity.SettingAutomationActivity;
import lantevik.welmetro.activity.SettingDownloadActivity;
import lantevik.welmetro.activity.SettingFormatActivity;
import lantevik.welmetro.activity.SettingGeneralActivity;
import lantevik.welmetro.activity.SettingMultiScreenActivity;
import lantevik.welmetro.activity.SettingPlayerActivity;
import lantevik.welmetro.activity.SettingTimeFormatActivity;
import lantevik.welmetro.activity.SettingUIActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import lantevik.welmetro.activity.ui.BlackPantherActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;
import lantevik.welmetro.activity.ui.RamadanActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.VUIActivity;

import store.cood.istar.R;

import version.ComponentHolder;
import app.dialogs.DialogHelper;
import events.ListenerTask;
import emoji.EmojiFontProvider;
import emoji.fonts.FontResult;
import metadata.EmojiMetadata;
import typeface.TypefaceHelper;
import tasks.SpeedTestTask;
import tasks.RefreshTimer;
import queue.QueueEntry;
import queue.EntryHandler;
import queue.ResultHandler;
import motion.MotionController;
import com.bumptech.glide.c_2;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.e_2;

// Runs one of several deferred actions on the given target, chosen by index.
public final class ActivityActionRunnable implements Runnable {

    /**
     * Selects the branch in run: values 0 to 28 have their own cases, and any other value,
     * negatives included, reaches the default, which treats target as a MotionController.
     */
    private final int action;
    /**
     * Held as Object and cast inside each case, so the caller must pair each action code with the
     * matching target type.
     */
    private final Object target;

    public ActivityActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                MultiScreenCallback holder = (MultiScreenCallback) target;
                MultipleScreenActivity activity = holder.activity;
                // The reload is skipped once the activity is finishing, so nothing is redrawn on a
                // closing screen; case 1 does the same for the second screen.
                if (!activity.isFinishing()) {
                    activity.reloadFirstScreen(activity.firstScreen);
                }
            }
            case 1 -> {
                MultiScreenCallback holder2 = (MultiScreenCallback) target;
                MultipleScreenActivity activity2 = holder2.activity;
                if (!activity2.isFinishing()) {
                    activity2.reloadSecondScreen(activity2.secondScreen);
                }
            }
            case 2 -> {
                NetworkSpeedActivity activity = (NetworkSpeedActivity) target;
                if (!activity.isFinishing()) {
                    // When offline, the test is not started: a toast is shown and the activity is
                    // moved to state 5 instead.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), 0);
                        activity.setTestState(5);
                    } else {
                        // The SpeedTestTask is created once and kept on the activity, so later
                        // runs reuse it; its context, initial state 3 and listener are wired only
                        // at creation.
                        if (activity.speedTest == null) {
                            SpeedTestTask task = new SpeedTestTask(0);
                            task.context = activity;
                            task.state = 3;
                            activity.speedTest = task;
                            ComponentHolder cvar = activity.speedListener;
                            task.listener = cvar;
                        }
                        // On every run, whether the task is new or reused, the progress and status
                        // views are shown and the activity enters state 3. The task's url is then
                        // reset to testUrl and its state set to 1 before start.
                        activity.progressView.setVisibility(View.VISIBLE);
                        activity.statusView.setVisibility(View.VISIBLE);
                        activity.setTestState(3);
                        SpeedTestTask task = activity.speedTest;
                        task.url = SpeedTestTask.testUrl;
                        task.state = 1;
                        task.start();
                    }
                }
            }
            case 3 -> {
                // Only moves input focus to the header layout passed as target.
                LinearLayout layoutHeader = (LinearLayout) target;
                layoutHeader.requestFocus();
            }
            case 4 -> {
                PlaylistActivity activity4 = (PlaylistActivity) target;
                if (!activity4.isFinishing()) {
                    DialogHelper.showAdsDialog(activity4);
                }
            }
            case 5 -> {
                RadioActivity activity5 = (RadioActivity) target;
                // Builds a fresh RadioLoadTask with mode 0 on every run; no earlier task is
                // reused.
                new RadioLoadTask(activity5, 0).execute();
            }
            case 6 -> {
                SettingAutomationActivity activity6 = (SettingAutomationActivity) target;
                // Cases 6 to 14, except 11, share this pattern for their settings screens: show
                // the tv_save label again, hide the pb_save spinner, and toast "Save Data".
                activity6.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity6.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity6, "Save Data", 1);
            }
            case 7 -> {
                SettingDownloadActivity activity7 = (SettingDownloadActivity) target;
                activity7.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity7.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity7, "Save Data", 1);
            }
            case 8 -> {
                SettingFormatActivity activity8 = (SettingFormatActivity) target;
                activity8.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity8.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity8, "Save Data", 1);
            }
            case 9 -> {
                SettingGeneralActivity activity9 = (SettingGeneralActivity) target;
                activity9.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity9.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity9, "Save Data", 1);
            }
            case 10 -> {
                SettingMultiScreenActivity activity10 = (SettingMultiScreenActivity) target;
                activity10.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity10.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity10, "Save Data", 1);
            }
            case 11 -> {
                // Unlike the other settings cases, the target here is a ComponentHolder whose
                // value field carries the activity. The select views are restored rather than the
                // save views, and the screen image is refreshed after the toast.
                SettingMultiScreenActivity activity11 = (SettingMultiScreenActivity) ((ComponentHolder) target).value;
                activity11.findViewById(R.id.tv_select).setVisibility(View.VISIBLE);
                activity11.findViewById(R.id.pb_select).setVisibility(View.GONE);
                Toasty.makeText(activity11, "Changed screen", 1);
                activity11.updateScreenImage();
            }
            case 12 -> {
                SettingPlayerActivity activity12 = (SettingPlayerActivity) target;
                activity12.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity12.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity12, "Save Data", 1);
            }
            case 13 -> {
                SettingTimeFormatActivity activity13 = (SettingTimeFormatActivity) target;
                activity13.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity13.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity13, "Save Data", 1);
            }
            case 14 -> {
                SettingUIActivity activity14 = (SettingUIActivity) target;
                activity14.findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
                activity14.findViewById(R.id.pb_save).setVisibility(View.GONE);
                Toasty.makeText(activity14, "Save Data", 1);
            }
            case 15 -> {
                SingleStreamActivity activity15 = (SingleStreamActivity) target;
                if (!activity15.isFinishing()) {
                    DialogHelper.showAdsDialog(activity15);
                }
            }
            case 16 -> {
                // Loads the emoji font and reports the result to the pending callback
                EmojiFontProvider provider = (EmojiFontProvider) target;
                // If no callback is pending, the load is skipped entirely; this early return also
                // skips cleanUp, which both later paths call.
                synchronized (provider.lock) {
                    if (provider.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = provider.retrieveFontInfo();
                    int rc = fontResult.resultCode;
                    if (rc == 2) {
                        synchronized (provider.lock) {
                        }
                    }
                    // Any nonzero result code, 2 included, becomes an exception, which the catch
                    // below hands to the callback's A method.
                    if (rc != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + rc + ")");
                    }
                    EmojiMetadata metadataRepo;
                    try {
                        // Each Trace section here is closed in a finally block, so a failure while
                        // creating the typeface or the metadata still ends it.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context appContext = provider.context;
                        FontResult[] result = {fontResult};
                        c_2.f("TypefaceCompat.createFromFontInfo");
                        Typeface tf;
                        try {
                            tf = TypefaceHelper.impl.n(appContext, result, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The font file at fontResult.uri is memory-mapped. If either this buffer
                        // or the typeface built above is null, the load fails with "Unable to open
                        // file.", and that error goes to the callback.
                        MappedByteBuffer buffer = AppHelpers.mmap(provider.context, fontResult.uri);
                        if (buffer == null || tf == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new EmojiMetadata(tf, e_2.r(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The lock is not held while loading, so the callback is read again under it
                    // and used only if it is still set.
                    synchronized (provider.lock) {
                        c_2 repoLoaderCallback = provider.callback;
                        if (repoLoaderCallback != null) {
                            repoLoaderCallback.B(metadataRepo);
                        }
                    }
                    // cleanUp runs after success here and after failure in the catch below.
                    provider.cleanUp();
                } catch (Throwable error) {
                    synchronized (provider.lock) {
                        c_2 repoLoaderCallback = provider.callback;
                        if (repoLoaderCallback != null) {
                            repoLoaderCallback.A(error);
                        }
                    }
                    provider.cleanUp();
                }
            }
            case 17 -> {
                ListenerTask task3 = (ListenerTask) target;
                // Notifies the task's listeners with -1 and a new ActivityCallbacks built with
                // code 7.
                task3.notifyListeners(-1, new ActivityCallbacks(7));
            }
            case 18 -> {
                RefreshTimer timer = (RefreshTimer) target;
                // Refreshes only once at least 300000 ms have accumulated, then zeroes the count.
                // For example, 299999 does nothing, while 300000 refreshes and resets to 0. This
                // case never increments elapsedMs itself.
                if (timer.elapsedMs >= 300000L) {
                    timer.tracker.refresh();
                    timer.elapsedMs = 0L;
                }
            }
            case 19 -> {
                // Cases 19 to 26 repeat the guarded ads dialog of cases 4 and 15, one case for
                // each themed home activity.
                BlackPantherActivity activity18 = (BlackPantherActivity) target;
                if (!activity18.isFinishing()) {
                    DialogHelper.showAdsDialog(activity18);
                }
            }
            case 20 -> {
                GlossyActivity activity19 = (GlossyActivity) target;
                if (!activity19.isFinishing()) {
                    DialogHelper.showAdsDialog(activity19);
                }
            }
            case 21 -> {
                HalloweenActivity activity20 = (HalloweenActivity) target;
                if (!activity20.isFinishing()) {
                    DialogHelper.showAdsDialog(activity20);
                }
            }
            case 22 -> {
                OneUIActivity activity21 = (OneUIActivity) target;
                if (!activity21.isFinishing()) {
                    DialogHelper.showAdsDialog(activity21);
                }
            }
            case 23 -> {
                PlayBoxActivity activity22 = (PlayBoxActivity) target;
                if (!activity22.isFinishing()) {
                    DialogHelper.showAdsDialog(activity22);
                }
            }
            case 24 -> {
                RamadanActivity activity23 = (RamadanActivity) target;
                if (!activity23.isFinishing()) {
                    DialogHelper.showAdsDialog(activity23);
                }
            }
            case 25 -> {
                SportsActivity activity24 = (SportsActivity) target;
                if (!activity24.isFinishing()) {
                    DialogHelper.showAdsDialog(activity24);
                }
            }
            case 26 -> {
                VUIActivity activity25 = (VUIActivity) target;
                if (!activity25.isFinishing()) {
                    DialogHelper.showAdsDialog(activity25);
                }
            }
            case 27 -> {
                QueueEntry entry = (QueueEntry) target;
                // The done flag makes each entry run at most once. The handler, if present,
                // receives the key, then the entry is removed from its owner's list and marked
                // done, so a second run does nothing. The removal happens even when the handler is
                // null.
                if (!entry.done) {
                    EntryHandler scheduler = entry.handler;
                    if (scheduler != null) {
                        scheduler.handle(entry.key);
                    }
                    entry.owner.entries.remove(entry);
                    entry.done = true;
                }
            }
            case 28 -> {
                ResultHandler executor = (ResultHandler) target;
                // Delivers a null result to the handler.
                executor.onResult(null);
            }
            default -> ((MotionController) target).setProgress(0.0f);
        }
    }
}
