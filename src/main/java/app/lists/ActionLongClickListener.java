package app.lists;

import android.content.Context;
import android.view.View;

import app.dialogs.DialogHelper;
import app.dispatch2.MultiCallback;

import model.EpisodeInfo;
import app.models.VpnProfile;

import lantevik.welmetro.activity.OpenVPNProfileActivity;

import version.ComponentHolder;
import version.DispatchTask;

/**
 * The mode fixes both the adapter type and the payload type: 0 is an EpisodeAdapter with an
 * EpisodeViewHolder, 1 is a MenuAdapter (mode 3) with a VpnProfile, and any other is a MixedAdapter
 * with a UrlViewHolder. The casts fail if these disagree.
 */
public final class ActionLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final e5.i0_2 owner;
    public final Object payload;

    public ActionLongClickListener(e5.i0_2 adapter, Object payload, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.payload = payload;
    }

    @Override
    public boolean onLongClick(View v) {
        e5.i0_2 adapter = owner;
        Object item = payload;
        switch (mode) {
            case 0 -> {
                EpisodeAdapter episodeAdapter = ((EpisodeAdapter) adapter);
                EpisodeViewHolder holder = (EpisodeViewHolder) item;
                MultiCallback listener = episodeAdapter.listener;
                // Consumes the long press only when a download was actually requested. Otherwise
                // false leaves it to normal handling.
                if (episodeAdapter.isDownloadMode && listener != null) {
                    int position = holder.b();
                    if (position != -1) {
                        EpisodeInfo episode = (EpisodeInfo) episodeAdapter.episodes.get(position);
                        listener.downloadEpisode(episode);
                        return true;
                    }
                }
                return false;
            }
            case 1 -> {
                MenuAdapter vpnAdapter = (MenuAdapter) adapter;
                VpnProfile profile = (VpnProfile) item;
                ComponentHolder profileCallback = (ComponentHolder) vpnAdapter.callback;
                DialogHelper.showDeleteDialog((OpenVPNProfileActivity) profileCallback.value, new DispatchTask(8, profileCallback, profile));
                // The delete dialog is shown and the press is consumed.
                return true;
            }
            default -> {
                MixedAdapter mixedAdapter = (MixedAdapter) adapter;
                UrlViewHolder holder = (UrlViewHolder) item;
                DialogHelper.showDeleteDialog((Context) mixedAdapter.context, new DispatchTask(13, mixedAdapter, holder));
                // The dialog is shown and the press is consumed, so the row does not also play.
                return true;
            }
        }
    }
}
