package version;

import java.util.List;

import app.dialogs.ClickHandler;
import app.items.SingleStreamItem;
import app.lists.MixedAdapter;
import app.lists.UrlViewHolder;
import lantevik.welmetro.activity.OpenVPNProfileActivity;
import lantevik.welmetro.utils.helper.DatabaseHelper;

/**
 * A screen or list with the data its taps need, chosen by kind. 10 (login-choice tiles),
 * 11 (settings grid) and 12 (a movie's cast) only carry the screen in target and its entries in
 * payload for the list's click listener. 8 and 13 are delete confirmations: 8 removes a VPN
 * profile (target holds the profile screen, payload the profile), 13 a saved single stream
 * (target is its list, payload the row).
 */
public final class DispatchTask implements ItemCallback, ClickHandler {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void handle() {
        if (kind == 8) {
            ((OpenVPNProfileActivity) ((ComponentHolder) target).value).removeProfile(payload);
        } else if (kind == 13) {
            MixedAdapter adapter = (MixedAdapter) target;
            int position = ((UrlViewHolder) payload).getBindingAdapterPosition();
            List items = (List) adapter.items;
            if (position >= 0 && position < items.size()) {
                ((DatabaseHelper) adapter.host).removeSingleStream((SingleStreamItem) items.remove(position));
                adapter.notifyItemRemoved(position);
            }
        }
    }
}
