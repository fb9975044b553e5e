/*
 * Binds one of five row kinds, picked once by mode when the adapter is built. onCreateViewHolder
 * and onBindViewHolder each switch on the same mode, so the holder class a row is built with is
 * the one its bind code casts to. Each bind reads the element at the position from items, casts it
 * to that mode's item type, fills the views and attaches fresh tap listeners. Any mode outside 0
 * to 3 falls to the login rows.
 */
package app.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.callbacks.DispatchClickListener;
import app.models.CastItem;
import app.models.NotificationItem;
import app.models.VpnProfile;
import model.PlayerItem;
import models.MenuItem;

import store.cood.istar.R;

/**
 * One adapter for five short lists, fixed by mode; callback is what the list's tap handler reads.
 * 0 the clear-data choices (MenuItem; callback ScreenCallback of the clear-data screen), 1 a movie's cast
 * (CastItem; callback the details screen's DispatchTask), 2 the panel notifications (NotificationItem;
 * callback the notifications screen's ActivityRef), 3 the saved OpenVPN profiles (VpnProfile;
 * callback the profile screen's ComponentHolder) and 4 the login choices (PlayerItem; callback the
 * select-player screen's DispatchTask). Taps go to DispatchClickListener kinds 13, 21, 22, 23, 27.
 */
public final class MenuAdapter extends e5.i0_2 {

    /**
     * Read on every create and bind, and never changed, so both switches always agree for the
     * adapter's lifetime.
     */
    public final int mode;
    /**
     * Stored as passed and cast per element at bind time; an element of the wrong type for the
     * mode throws ClassCastException only when its row is bound.
     */
    public final ArrayList items;
    /**
     * Kept for the tap handlers; no method in this class reads it.
     */
    public final Object callback;

    public MenuAdapter(int mode, ArrayList items, Object callback) {
        this.mode = mode;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (mode) {
            case 0: {
                // Passing parent without attaching gives the row its layout params while the list
                // adds the row itself.
                View view = inflater.inflate(R.layout.row_list_setting, parent, false);
                // Unlike the other modes, this holder's views are looked up here, after
                // construction, rather than in its constructor.
                SimpleViewHolder holder = new SimpleViewHolder(view);
                holder.container = view.findViewById(R.id.rl_setting);
                holder.titleView = view.findViewById(R.id.tv_setting);
                holder.imageView = view.findViewById(R.id.iv_setting);
                return holder;
            }
            case 1:
                return new CastViewHolder(inflater.inflate(R.layout.row_cast, parent, false));
            case 2:
                return new NotificationViewHolder(inflater.inflate(R.layout.row_notification, parent, false));
            case 3: {
                View view = inflater.inflate(R.layout.row_vpn_profile, parent, false);
                CardViewHolder holder = new CardViewHolder(view);
                holder.container = view.findViewById(R.id.ll_vpn_profile);
                holder.logoImage = view.findViewById(R.id.iv_vpn_profile);
                holder.titleText = view.findViewById(R.id.tv_vpn_name);
                holder.subtitleText = view.findViewById(R.id.tv_vpn_user);
                return holder;
            }
            default:
                // Covers mode 4 and every other value not matched above.
                return new ListItemHolder(inflater.inflate(R.layout.row_list_login, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        // The casts below hold only because this switch follows the same mode that built the
        // holder.
        switch (mode) {
            case 0: {
                SimpleViewHolder holder = (SimpleViewHolder) rawHolder;
                MenuItem item = (MenuItem) items.get(position);
                holder.titleView.setText(item.title);
                holder.imageView.setImageResource(item.iconRes);
                // A new listener is set on every bind, replacing the one left on a recycled row;
                // it gets the holder, not the item.
                holder.container.setOnClickListener(new DispatchClickListener(13, this, holder));
                break;
            }
            case 1: {
                CastViewHolder holder = (CastViewHolder) rawHolder;
                holder.nameText.setText(((CastItem) items.get(position)).name);
                holder.castLayout.setOnClickListener(new DispatchClickListener(21, this, holder));
                break;
            }
            case 2: {
                NotificationViewHolder holder = (NotificationViewHolder) rawHolder;
                NotificationItem item = (NotificationItem) items.get(position);
                holder.titleText.setText(item.title);
                holder.descriptionText.setText(item.description);
                holder.dateText.setText(item.date);
                // This listener takes the item itself and no kind number, unlike the other taps
                // here.
                holder.notificationRow.setOnClickListener(new DispatchClickListener(this, holder, item));
                // The hide icon has its own listener with action 1, separate from the tap on the
                // whole row.
                holder.hideIcon.setOnClickListener(new ActionClickListener(this, holder, item, 1));
                break;
            }
            case 3: {
                CardViewHolder holder = (CardViewHolder) rawHolder;
                VpnProfile profile = (VpnProfile) items.get(position);
                holder.titleText.setText(profile.name);
                holder.subtitleText.setText(profile.username);
                holder.logoImage.setImageResource(R.drawable.ic_shield_keyhole);
                // Mode 3 hands the profile straight to the tap (kind 23), and a long press goes to
                // a separate listener with action 1.
                holder.container.setOnClickListener(new DispatchClickListener(23, this, profile));
                holder.container.setOnLongClickListener(new ActionLongClickListener(this, profile, 1));
                break;
            }
            default: {
                ListItemHolder holder = (ListItemHolder) rawHolder;
                PlayerItem item = (PlayerItem) items.get(position);
                holder.titleView.setText(item.title);
                holder.logoView.setImageResource(item.iconRes);
                holder.loginList.setOnClickListener(new DispatchClickListener(27, this, holder));
                break;
            }
        }
    }
}
