/*
 * Builds and shows the app's modal dialogs: adult lock, delete, reload, exit, order filter,
 * download, logout, popup ad, radio choice and screen choice. Each show method first dismisses
 * whatever the shared static dialog field holds and nulls it. It then builds a fresh Dialog,
 * inflates a layout, wires each button to a small listener object picked by an integer variant,
 * and shows the dialog. Most confirmation dialogs have two layouts: TV boxes get dialog_app_tv
 * with focus moved to cancel, and other devices get dialog_app with a title, close icon and
 * message. After show() each window is stretched to full width with its height wrapped to the
 * content. All methods work on Dialog and View objects, so they belong on the main thread;
 * dismissDialog is the only one that switches to it by itself.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.ActivityClickListener;
import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.ActivityHelper;
import app.callbacks.AdultUnlockListener;
import app.callbacks.ImageLoadListener;
import app.callbacks.SettingsClickListener;
import app.lists.ActionClickListener3;
import app.lists.ChannelListAdapter;

import tasks.DismissRunnable;
import animators.GridItemAnimator;
import utils.DialogUtils;
import config.AdsConfig;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import imageloader.ImageLoader;
import imageloader.ImageRequest;

import store.cood.istar.R;

import java.util.ArrayList;
import java.util.Objects;

public abstract class DialogHelper {

    /**
     * The dialog most recently built by any method here. Each show method replaces it, so at most
     * one dialog is reachable through it. Being static, it keeps that dialog, and through it its
     * Context, referenced until the next show call clears it.
     */
    public static Dialog dialog;
    /**
     * Order flag last read by showFilterDialog to choose which radio button starts checked. It is
     * static, so it keeps its value after the dialog closes.
     */
    public static Boolean filterValue = Boolean.FALSE;

    /**
     * Asks for the adult-content password before going on with streamId. When no password has been
     * stored, the lock is skipped: listener.refresh() is called at once and no dialog is shown, so
     * listener must be non-null. Otherwise the unlock text hands the password field, prefs,
     * listener and streamId to AdultUnlockListener, while the close icon and cancel text only get
     * SettingsClickListener variants 25 and 26.
     */
    public static void showAdultLockDialog(Context context, int streamId, Refreshable listener) {
        if (context == null) {
            return;
        }
        // The earlier dialog is dropped even when the password check below returns without showing
        // anything, which leaves dialog null.
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }

        EditText etPassword;
        SessionPrefs sessionPrefs = new SessionPrefs(context);

        if (sessionPrefs.getAdultPassword().isEmpty()){
            listener.refresh();
            return;
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_child_count);
        dialog.findViewById(R.id.iv_close_adult).setOnClickListener(new SettingsClickListener(25));

        dialog.findViewById(R.id.tv_cancel_adult).setOnClickListener(new SettingsClickListener(26));

        etPassword = dialog.findViewById(R.id.et_password_adult);
        dialog.findViewById(R.id.tv_unlock_adult).setOnClickListener(new AdultUnlockListener(etPassword,context,sessionPrefs,listener,streamId));

        // Styling is applied before show(). requireNonNull throws if the dialog has no window.
        DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
        dialog.show();
        // Sized after show(): full screen width, with the height wrapping the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks to confirm a delete. Only the delete button reaches listener, through
     * HandlerClickListener with variant 0 on TV and 1 elsewhere. A null context does nothing at
     * all and leaves any earlier dialog showing.
     */
    public static void showDeleteDialog(Context context, ClickHandler listener) {
        if (context != null) {
            boolean isTv = DeviceUtils.isTvBox(context);
            if (dialog != null) {
                dismissDialog();
                dialog = null;
            }
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // TV layout: there is no title or close icon, and the message goes to tv_dialog_desc.
            // Focus is moved to cancel after show(), so remote navigation starts on the
            // non-destructive button.
            if (isTv) {
                dialog.setContentView(R.layout.dialog_app_tv);

                ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
                dialogIcon.setImageResource(R.drawable.ic_trash);
                // The icon turns to 10 degrees over 300 ms, and ImageResetRunnable runs when that
                // animation ends. Its variant is 6 here and 7 in the phone layout, so each
                // layout's icon gets its own end action.
                dialogIcon.animate().rotation(10)
                        .setDuration(300)
                        .withEndAction(new ImageResetRunnable(dialogIcon, 6));

                TextView msg = dialog.findViewById(R.id.tv_dialog_desc);
                msg.setText(R.string.sure_delete);

                TextView positiveButton = dialog.findViewById(R.id.tv_do_yes);
                positiveButton.setText(R.string.delete);
                positiveButton.setOnClickListener(new HandlerClickListener(listener, 0));

                TextView negativeButton = dialog.findViewById(R.id.tv_do_cancel);
                negativeButton.setText(R.string.cancel);
                negativeButton.setOnClickListener(new SettingsClickListener(7));
                DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
                dialog.show();
                dialog.findViewById(R.id.tv_do_cancel).requestFocus();
            }else{
                // Phone layout adds a title, a close icon and separate yes and no buttons. Close
                // and no only get SettingsClickListener variants 8 and 10.
                dialog.setContentView(R.layout.dialog_app);

                ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
                dialogIcon.setImageResource(R.drawable.ic_trash);
                dialogIcon.animate().rotation(10)
                        .setDuration(300)
                        .withEndAction(new ImageResetRunnable(dialogIcon, 7));
                TextView title = dialog.findViewById(R.id.tv_dialog_title);
                title.setText(R.string.delete);
                TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
                msg.setText(R.string.sure_delete);

                ImageView closeButton = dialog.findViewById(R.id.iv_dialog_close);
                closeButton.setOnClickListener(new SettingsClickListener(8));

                TextView negativeButton = dialog.findViewById(R.id.tv_dialog_no);
                negativeButton.setText(R.string.cancel);
                negativeButton.setOnClickListener(new SettingsClickListener(10));

                TextView positiveButton = dialog.findViewById(R.id.tv_dialog_yes);
                positiveButton.setText(R.string.delete);
                positiveButton.setOnClickListener(new HandlerClickListener(listener, 1));
                DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
                dialog.show();
            }
            // This runs for both branches once the dialog is showing.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    // Dismisses the current dialog on the main thread
    public static void dismissDialog() {
        if (dialog == null) {
            return;
        }
        // DismissRunnable with variant 1 does the dismissing. On the main thread it runs at once.
        // From any other thread it is posted and runs after this method returns, by which time the
        // show methods have already set dialog to null and may have built the next one.
        Runnable task = new DismissRunnable(1);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Confirms a data reload. The yes button passes listener and the from tag to
     * ActionClickListener, with variant 0 on TV and 1 elsewhere; no and close get
     * SettingsClickListener variants only. A null or finishing activity returns early without
     * touching the current dialog, so no window is attached to an activity that is closing.
     */
    public static void showReloadDialog(Activity context, String from, Actionable listener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        boolean isTv = DeviceUtils.isTvBox(context);
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_app_tv);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_reset);
            // The same icon animation as the delete dialog, with end-action variants 10 for TV and
            // 11 for phone.
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 10));

            TextView msg = dialog.findViewById(R.id.tv_dialog_desc);
            msg.setText(R.string.sure_reload_data);

            TextView positiveButton = dialog.findViewById(R.id.tv_do_yes);
            positiveButton.setText(R.string.yes);
            positiveButton.setOnClickListener(new ActionClickListener(listener, from, 0));

            TextView negativeButton = dialog.findViewById(R.id.tv_do_cancel);
            negativeButton.setText(R.string.no);
            negativeButton.setOnClickListener(new SettingsClickListener(22));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        }else{
            dialog.setContentView(R.layout.dialog_app);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_reset);
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 11));

            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            title.setText(R.string.reload_data);

            TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
            msg.setText(R.string.sure_reload_data);

            ImageView closeButton = dialog.findViewById(R.id.iv_dialog_close);
            closeButton.setOnClickListener(new SettingsClickListener(23));

            TextView negativeButton = dialog.findViewById(R.id.tv_dialog_no);
            negativeButton.setText(R.string.no);
            negativeButton.setOnClickListener(new SettingsClickListener(24));

            TextView positiveButton = dialog.findViewById(R.id.tv_dialog_yes);
            positiveButton.setText(R.string.yes);
            positiveButton.setOnClickListener(new ActionClickListener(listener, from, 1));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Confirms leaving the app. The yes button goes to ActivityClickListener with the activity
     * itself, using variant 2 on TV and 4 elsewhere.
     */
    public static void showExitDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }
        boolean isTv = DeviceUtils.isTvBox(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The TV branch sets no icon, title, message or button text, so it shows what
        // dialog_app_tv declares; only the two buttons are wired.
        if (isTv) {
            dialog.setContentView(R.layout.dialog_app_tv);

            TextView negativeButton = dialog.findViewById(R.id.tv_do_cancel);
            negativeButton.setOnClickListener(new SettingsClickListener(2));

            TextView positiveButton = dialog.findViewById(R.id.tv_do_yes);
            positiveButton.setOnClickListener(new ActivityClickListener(context, 2));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        }else{
            dialog.setContentView(R.layout.dialog_app);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_exit_to_app);
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 4));

            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            title.setText(R.string.exit);

            TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
            msg.setText(R.string.sure_exit);

            ImageView closeButton = dialog.findViewById(R.id.iv_dialog_close);
            closeButton.setOnClickListener(new SettingsClickListener(9));

            TextView negativeButton = dialog.findViewById(R.id.tv_dialog_no);
            negativeButton.setOnClickListener(new SettingsClickListener(17));

            TextView positiveButton = dialog.findViewById(R.id.tv_dialog_yes);
            positiveButton.setOnClickListener(new ActivityClickListener(context, 4));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * orderType picks which stored order flag seeds the radio group: 1 reads "live_order",
     * 2 "movie_order", 3 "series_order" and 4 "episodes_order". Any other value leaves filterValue
     * false, so rd_2 is checked.
     */
    public static void showFilterDialog(Context context, int orderType, OrderChangeListener orderListener) {
        if (context == null) {
            return;
        }

        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }

        // Reads the stored order flags by key in the branch below.
        ConnectivityHelper helper = new ConnectivityHelper(context, 0);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both filter layouts must contain iv_close_btn, rg, rd_1, rd_2 and the two filter
        // buttons. Otherwise findViewById returns null and the calls made on the result throw.
        if (DeviceUtils.isTvBox(context)) {
            dialog.setContentView(R.layout.dialog_filter_tv);
        }else {
            dialog.setContentView(R.layout.dialog_filter);
        }

        dialog.findViewById(R.id.iv_close_btn).setOnClickListener(new SettingsClickListener(15));
        // Reset on every call because the field is static and would otherwise carry the previous
        // dialog's value into an unmatched orderType.
        filterValue = false;
        if (orderType == 1){
            filterValue = helper.getBoolean("live_order");
        }else if (orderType == 2){
            filterValue = helper.getBoolean("movie_order");
        }else if (orderType == 3){
            filterValue = helper.getBoolean("series_order");
        }else if (orderType == 4){
            filterValue = helper.getBoolean("episodes_order");
        }

        RadioGroup orderGroup = dialog.findViewById(R.id.rg);
        // TRUE.equals also treats a null flag as false. For example, orderType 3 with
        // "series_order" true checks rd_1, while false or null checks rd_2.
        if (Boolean.TRUE.equals(filterValue)){
            orderGroup.check(R.id.rd_1);
        }else {
            orderGroup.check(R.id.rd_2);
        }
        // The radio buttons also get their own click listeners, variants 16 and 18, apart from the
        // checked state set on the group above.
        dialog.findViewById(R.id.rd_1).setOnClickListener(new SettingsClickListener(16));

        dialog.findViewById(R.id.rd_2).setOnClickListener(new SettingsClickListener(18));

        // Cancel and submit share one listener type and differ only in the last argument. Both get
        // the same orderType and helper that were used to read the flag above.
        dialog.findViewById(R.id.btn_cancel_filter).setOnClickListener(new OrderClickListener(orderType, helper, orderListener, 0));

        dialog.findViewById(R.id.btn_submit_filter).setOnClickListener(new OrderClickListener(orderType, helper, orderListener, 1));

        DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Asks whether to download. listener is reached through ConfirmClickListener on yes, with
     * variant 0 on TV and 1 elsewhere. This is the only method here with no null or isFinishing
     * check, so context must be a live, non-null activity.
     */
    public static void showDownloadDialog(BaseActivity context, Confirmable listener) {
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }
        boolean isTv = DeviceUtils.isTvBox(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_app_tv);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_file_download);
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 3));

            TextView msg = dialog.findViewById(R.id.tv_dialog_desc);
            msg.setText(R.string.want_to_download);

            TextView positiveButton = dialog.findViewById(R.id.tv_do_yes);
            positiveButton.setText(R.string.yes);
            positiveButton.setOnClickListener(new ConfirmClickListener(listener, 0));

            TextView negativeButton = dialog.findViewById(R.id.tv_do_cancel);
            negativeButton.setText(R.string.no);
            negativeButton.setOnClickListener(new SettingsClickListener(4));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        }else{
            dialog.setContentView(R.layout.dialog_app);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_file_download);
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 5));

            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            title.setText(R.string.live_not_downloaded);

            TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
            msg.setText(R.string.want_to_download);

            ImageView closeButton = dialog.findViewById(R.id.iv_dialog_close);
            closeButton.setOnClickListener(new SettingsClickListener(5));

            TextView negativeButton = dialog.findViewById(R.id.tv_dialog_no);
            negativeButton.setText(R.string.no);
            negativeButton.setOnClickListener(new SettingsClickListener(6));

            TextView positiveButton = dialog.findViewById(R.id.tv_dialog_yes);
            positiveButton.setText(R.string.yes);
            positiveButton.setOnClickListener(new ConfirmClickListener(listener, 1));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Confirms logout. The yes button wraps callback in CallbackClickListener, with variant 0 on
     * TV and 1 elsewhere. The guards and the layout split follow showReloadDialog.
     */
    public static void showLogoutDialog(Activity context, Dismissable callback){
        if (context == null || context.isFinishing()) {
            return;
        }
        boolean isTv = DeviceUtils.isTvBox(context);
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_app_tv);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_exit_to_app);
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 8));

            TextView msg = dialog.findViewById(R.id.tv_dialog_desc);
            msg.setText(R.string.sure_logout);

            TextView positiveButton = dialog.findViewById(R.id.tv_do_yes);
            positiveButton.setText(R.string.yes);
            positiveButton.setOnClickListener(new CallbackClickListener(callback, 0));

            TextView negativeButton = dialog.findViewById(R.id.tv_do_cancel);
            negativeButton.setText(R.string.no);
            negativeButton.setOnClickListener(new SettingsClickListener(19));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            dialog.findViewById(R.id.tv_do_cancel).requestFocus();
        }else{
            dialog.setContentView(R.layout.dialog_app);

            ImageView dialogIcon = dialog.findViewById(R.id.iv_dialog_icon);
            dialogIcon.setImageResource(R.drawable.ic_exit_to_app);
            dialogIcon.animate().rotation(10)
                    .setDuration(300)
                    .withEndAction(new ImageResetRunnable(dialogIcon, 9));

            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            title.setText(R.string.logout);

            TextView msg = dialog.findViewById(R.id.tv_dialog_msg);
            msg.setText(R.string.sure_logout);

            ImageView closeButton = dialog.findViewById(R.id.iv_dialog_close);
            closeButton.setOnClickListener(new SettingsClickListener(20));

            TextView negativeButton = dialog.findViewById(R.id.tv_dialog_no);
            negativeButton.setText(R.string.no);
            negativeButton.setOnClickListener(new SettingsClickListener(21));

            TextView positiveButton = dialog.findViewById(R.id.tv_dialog_yes);
            positiveButton.setText(R.string.yes);
            positiveButton.setOnClickListener(new CallbackClickListener(callback,1));
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the popup ad only when AdsConfig has both an image and a link. If either is empty, the
     * earlier dialog is still dismissed and dialog stays null, with nothing shown.
     */
    public static void showAdsDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }
        if (!AdsConfig.popupAdsImage.isEmpty() && !AdsConfig.popupAdsUrl.isEmpty()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_popup_ads);

            ImageViewRound adsIcon = dialog.findViewById(R.id.iv_ads);
            ProgressBar loader = dialog.findViewById(R.id.pb_ads);
            // A tap anywhere on the ad area goes to ActivityClickListener variant 3 with the
            // activity.
            dialog.findViewById(R.id.vw_ads).setOnClickListener(new ActivityClickListener(context, 3));
            // Only spaces in the image address are percent-encoded before loading; for example
            // "promo banner.jpg" becomes "promo%20banner.jpg". Every other character is passed on
            // unchanged.
            ImageRequest imageRequest = ImageLoader.get().load(AdsConfig.popupAdsImage.replace(" ", "%20"));
            // White is used while loading and on error. ImageLoadListener is given the progress
            // bar along with variant 11.
            imageRequest.placeholder(R.color.white);
            imageRequest.error(R.color.white);
            imageRequest.into(adsIcon, new ImageLoadListener(loader, 11));

            dialog.findViewById(R.id.iv_back_ads).setOnClickListener(new SettingsClickListener(3));

            if (DeviceUtils.isTvBox(context)) {
                dialog.findViewById(R.id.iv_back_ads).requestFocus();
            }
            DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Lets the user pick one entry of listForBtn in a grid, starting from selectedPosition. Submit
     * is handed the adapter itself rather than a position, together with listener through
     * ActionClickListener3 variant 2. Close and cancel get SettingsClickListener variants 11 and
     * 12. listForBtn is a raw ArrayList, so its element type is whatever ChannelListAdapter
     * expects.
     */
    public static void showRadioDialog(Context context, ArrayList listForBtn, int selectedPosition, String title, Selectable listener) {
        if (context == null) {
            return;
        }
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_radio_btn);

        TextView tvPageTitleDil = dialog.findViewById(R.id.tv_page_title_dil);
        tvPageTitleDil.setText(title);

        RecyclerView recyclerView = dialog.findViewById(R.id.rv_radio_btn);

        // Two columns, so six entries lay out as three rows and five as three rows with one cell
        // empty.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new GridItemAnimator());

        ChannelListAdapter adapter = new ChannelListAdapter(context, listForBtn, selectedPosition);
        recyclerView.setAdapter(adapter);

        dialog.findViewById(R.id.tv_submit).setOnClickListener(new ActionClickListener3(2, listener, adapter));

        dialog.findViewById(R.id.iv_close).setOnClickListener(new SettingsClickListener(11));

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new SettingsClickListener(12));

        DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Offers five screen choices, reported to listener as indices 0 to 4 in view order:
     * iv_screen_one is 0 and iv_screen_five is 4. context must be non-null, because isFinishing is
     * called on it before any other check.
     */
    public static void showScreenDialog(Activity context, SelectionCallback listener) {
        if (context.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dismissDialog();
            dialog = null;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_screen);
        // Back presses and outside taps no longer cancel the dialog. Key events go to
        // CancelKeyListener, set below, which also receives listener.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.iv_screen_one).setOnClickListener(new OptionClickListener(listener, 0));

        dialog.findViewById(R.id.iv_screen_two).setOnClickListener(new OptionClickListener(listener, 1));

        dialog.findViewById(R.id.iv_screen_three).setOnClickListener(new OptionClickListener(listener, 2));

        dialog.findViewById(R.id.iv_screen_four).setOnClickListener(new OptionClickListener(listener, 3));

        dialog.findViewById(R.id.iv_screen_five).setOnClickListener(new OptionClickListener(listener, 4));

        dialog.setOnKeyListener(new CancelKeyListener(listener));
        DialogUtils.setDialogBackground(dialog,android.R.color.transparent);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.dialogAnimation;
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // Full-screen treatment is applied to the shown window before it is sized like the
            // other dialogs.
            ActivityHelper.applyFullScreen(window);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

}
