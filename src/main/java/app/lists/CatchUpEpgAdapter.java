package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.utils.EncrypterUtils;
import androidx.nemosofts.utils.FormatUtils;

import java.util.List;

import app.callbacks.EpgItemListener;
import app.models.EpgItem;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

/**
 * The programmes of one channel on the catch-up screen: title, start and end time, and whether
 * the archive holds it. A tap on an archived programme (ActionClickListener3 action 0) plays it
 * and moves the highlight to its row.
 */
public final class CatchUpEpgAdapter extends e5.i0_2 {

    public final List<EpgItem> items;
    /** The screen's EpgItemListener, read by the tap handler. */
    public final Object listener;
    public int selectedPosition = -1;
    private final boolean is24Hour;

    public CatchUpEpgAdapter(Context context, List<EpgItem> items, EpgItemListener listener) {
        this.items = items;
        this.listener = listener;
        this.is24Hour = new SessionPrefs(context).getTimeFormat();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpgViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_epg_catch_up, parent, false));
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        EpgViewHolder holder = (EpgViewHolder) rawHolder;
        EpgItem item = items.get(position);
        // Titles arrive Base64 encoded from the server.
        holder.titleText.setText(EncrypterUtils.decodeBase64(item.title));
        holder.dateText.setText(FormatUtils.getTimestamp(item.start, is24Hour) + " - "
                + FormatUtils.getTimestamp(item.end, is24Hour));
        boolean archived = !"0".equals(item.hasArchive);
        holder.activeText.setVisibility(archived ? View.VISIBLE : View.GONE);
        holder.noneText.setVisibility(archived ? View.GONE : View.VISIBLE);
        holder.tabLayout.setSelected(position == selectedPosition);
        holder.tabLayout.setOnClickListener(new ActionClickListener3(0, this, holder));
    }
}
