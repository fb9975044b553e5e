/*
 * Routes taps on four kinds of views to four actions, picked by the actionType given to the
 * constructor. Type 0 handles a catch-up EPG row: it starts an EpgLoader for that programme and
 * moves the adapter's selection. Type 1 opens a full-screen dialog showing a gallery image. Type 2
 * passes a value to a Selectable and closes the shared dialog. Every other type toggles YouTube
 * playback. Types 1 and 2 both use the static DialogHelper.dialog slot, so they affect any dialog
 * other code has stored there.
 */
package app.lists;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.media3.decoder.mpegh.ScreenCallback;
import androidx.nemosofts.material.ImageViewRound;

import app.callbacks.EpgItemListener;
import app.callbacks.EpgLoader;
import app.callbacks.SettingsClickListener;
import app.dialogs.DialogHelper;
import app.dialogs.Selectable;
import utils.DialogUtils;
import app.imaging.LeanbackActivity;
import app.models.EpgItem;
import app.items.GalleryItem;
import app.player.YouTubeControls;

import java.util.List;

import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.GalleryActivity;

import store.cood.istar.R;

public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the onClick branch, where 0, 1 and 2 are explicit and any other value falls to
     * default; targetRef and holderRef must have the types that branch casts them to, or the tap
     * throws ClassCastException.
     */
    public final int actionType;
    public final Object targetRef;
    public final Object holderRef;

    public ActionClickListener3(int type, Object targetRef, Object holderRef) {
        this.actionType = type;
        this.targetRef = targetRef;
        this.holderRef = holderRef;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0:

                CatchUpEpgAdapter adapter = (CatchUpEpgAdapter) targetRef;
                EpgViewHolder holder = (EpgViewHolder) holderRef;
                List<EpgItem> items = (List<EpgItem>) adapter.items;
                // Rows whose hasArchive is "0" ignore the tap; hasArchive must be non-null, since
                // equals is called on it.
                if (!items.get(holder.b()).hasArchive.equals("0")) {
                    EpgItemListener epgListener = (EpgItemListener) adapter.listener;
                    EpgItem item = items.get(holder.b());
                    int position = holder.b();

                    CatchUpEpgActivity activity = epgListener.activity;
                    new EpgLoader(activity, (EpgItem) activity.epgList.get(position)).execute();

                    // The selected index is stored before notifying the whole data set, so every
                    // row rebinds against the new selection.
                    adapter.selectedPosition = holder.b();
                    adapter.notifyDataSetChanged();
                }
                break;

            case 1:
                GalleryAdapter galleryAdapter = (GalleryAdapter) targetRef;
                RoundImageViewHolder imageHolder = (RoundImageViewHolder) holderRef;

                ScreenCallback galleryCallback = (ScreenCallback) galleryAdapter.callback;
                int position = imageHolder.b();

                GalleryActivity activity = (GalleryActivity) galleryCallback.screen;

                String fullImage = ((GalleryItem) activity.imageList.get(position)).path;

                // Nothing is shown if the activity is finishing or the item has an empty path.
                if (activity.isFinishing() || fullImage.isEmpty()) {
                    return;
                }

                // Only one dialog is held in the static slot: any earlier one is dismissed and
                // cleared before the new one replaces it, so dialogs never stack.
                if (DialogHelper.dialog != null) {
                    DialogHelper.dismissDialog();
                    DialogHelper.dialog = null;
                }

                DialogHelper.dialog = new Dialog(activity);
                DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogHelper.dialog.setContentView(R.layout.dialog_wallpaper);

                ImageViewRound backgroundImage = DialogHelper.dialog.findViewById(R.id.iv_wallpaper);
                ProgressBar progressBar = DialogHelper.dialog.findViewById(R.id.pb);

                // The image address is GalleryActivity.tmdbImageUrl followed by the item's path;
                // the progress bar is handed to the load through LeanbackActivity with type 11.
                oe.g0_2 request = oe.a0_2.d().e(GalleryActivity.tmdbImageUrl + fullImage);
                request.f(backgroundImage, new LeanbackActivity(progressBar, 11));

                View back = DialogHelper.dialog.findViewById(R.id.iv_back_wallpaper);
                back.setOnClickListener(new SettingsClickListener(27));

                View parent = DialogHelper.dialog.findViewById(R.id.rl_root_dialog);
                parent.setOnClickListener(new SettingsClickListener(28));

                DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);
                DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                DialogHelper.dialog.show();

                // The window is sized to fill the screen only after show(), and only when
                // getWindow() returns a window.
                Window window = DialogHelper.dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                break;

            case 2:
                Selectable selectable = (Selectable) targetRef;
                ChannelListAdapter durationAdapter = (ChannelListAdapter) holderRef;
                // Passes the adapter's columnWidth to setSelection, then closes whatever dialog
                // the shared slot holds.
                selectable.setSelection(durationAdapter.columnWidth);
                DialogHelper.dismissDialog();
                break;
            default:
                // Reached for any actionType other than 0, 1 or 2, so targetRef must be
                // YouTubeControls and holderRef the play button.
                YouTubeControls player = (YouTubeControls) targetRef;
                ImageView playButton = (ImageView) holderRef;
                je.e_2 youTubePlayer = player.youTubePlayer;

                je.d_2 playerState = (je.d_2) player.tracker.b;
                // While playing, the button switches to the play icon and "pauseVideo" is sent; in
                // every other state it shows pause and "playVideo" is sent, so the icon always
                // shows what the next tap will do.
                if (playerState == je.d_2.PLAYING) {
                    playButton.setImageResource(R.drawable.ic_play);
                    ne.g_2 webPlayer = (ne.g_2) youTubePlayer;
                    webPlayer.b(webPlayer.a, "pauseVideo");
                } else {
                    playButton.setImageResource(R.drawable.ic_pause);
                    ne.g_2 webPlayer = (ne.g_2) youTubePlayer;
                    webPlayer.b(webPlayer.a, "playVideo");
                }
                break;
        }
    }
}
