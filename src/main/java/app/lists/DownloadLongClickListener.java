/*
 * Handles a long press on a download card by opening DialogHelper's delete dialog over the
 * adapter's activity. The adapter, holder and DownloadItem captured at bind time are passed, with
 * the code 4, to an AdapterCallback that the dialog receives.
 */
package app.lists;

import android.view.View;

import app.dialogs.DialogHelper;
import listeners.AdapterCallback;
import app.models.DownloadItem;

public final class DownloadLongClickListener implements android.view.View.OnLongClickListener {

    public final DownloadAdapter adapter;
    public final MovieCardViewHolder holder;
    public final DownloadItem download;

    public DownloadLongClickListener(DownloadAdapter adapter, MovieCardViewHolder holder, DownloadItem download) {
        this.adapter = adapter;
        this.holder = holder;
        this.download = download;
    }

    @Override
    public final boolean onLongClick(View view) {
        DialogHelper.showDeleteDialog(adapter.activity,
                new AdapterCallback(adapter, holder, download, 4));

        // The long press is consumed, so the card's click does not also fire on release.
        return true;
    }
}
