/*
 * Serves three unrelated lists from one adapter type, chosen by the constructor: catch-up
 * categories (mode 0), single-stream URLs (mode 1) and player settings options (mode 2). The
 * fields items, extraData, context and host hold different types in each mode. Every method
 * therefore switches on mode before casting them, and a mismatched cast throws. Taps are passed to
 * MenuClickListener, ItemClickListener or ActionLongClickListener together with the row position.
 */
package app.lists;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callbacks.CatchUpItemClickListener;
import app.callbacks.MultiEventHandler;
import app.models.StreamItem;
import app.items.SingleStreamItem;
import util.RandomHolder;
import app.views.BundleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lantevik.welmetro.utils.helper.DatabaseHelper;

import store.cood.istar.R;

public final class  MixedAdapter extends e5.i0_2 {
    /**
     * Set only by the constructor, so a given adapter never changes which list it serves.
     */
    public final int mode;
    public Object items;
    public Object extraData;
    public final Object context;
    public final Object host;
    /**
     * Mode 2: items are option labels and extraData their icons, which must be at least as long as
     * items. context starts as an all-null subtitle array of the same length, so every subtitle
     * starts hidden.
     */
    public MixedAdapter(n4.r_2 host, String[] items, Drawable[] icons) {
        this.mode = 2;
        this.host = host;
        this.items = items;
        this.context = new String[items.length];
        this.extraData = icons;
    }
    /**
     * Mode 1: context is the Context used for strings, extraData is the handler that
     * ItemClickListener reads, and host is a new DatabaseHelper.
     */
    public MixedAdapter(Context context, ArrayList<SingleStreamItem> items, MultiEventHandler handler) {
        this.mode = 1;
        this.items = items;
        this.extraData = handler;
        this.context = context;
        this.host = new DatabaseHelper(context);
    }
    /**
     * Mode 0: context refers to the same list as items, and host is the click listener.
     */
    public MixedAdapter(ArrayList<StreamItem> items, CatchUpItemClickListener listener) {
        this.mode = 0;
        this.items = items;
        this.context = items;
        this.host = listener;
    }
    public int getItemCount() {
        return switch (mode) {
            case 0 -> ((List<?>) items).size();
            case 1 -> ((List<?>) items).size();
            case 2 -> ((String[]) items).length;
            default -> 0;
        };
    }
    @Override
    public long getItemId(int position) {
        return switch (mode) {
            // Only mode 2 uses positions as ids; the other modes defer to the base class.
            case 2 -> position;
            default -> super.getItemId(position);
        };
    }

    public void onBindViewHolder(e5.g1_2 rawHolder, int position) {
        switch (mode) {
            case 0: {
                CatchUpCategoryHolder holder = (CatchUpCategoryHolder) rawHolder;
                StreamItem category = ((List<StreamItem>) items).get(position);
                TextView title = holder.catName;
                ImageView icon = holder.catchUpIcon;

                title.setText(category.name);

                // A null or empty icon address, or any failure while loading, shows the
                // placeholder instead.
                try {
                    String url = category.iconUrl;
                    if (url != null && !url.isEmpty()) {
                        oe.g0_2 request = oe.a0_2.d().e(url);
                        request.h(R.drawable.bg_card_item_load);
                        request.d(R.drawable.bg_card_item_load);
                        request.f(icon, null);
                    } else {
                        // Load default image if URL is null or empty
                        icon.setImageResource(R.drawable.bg_card_item_load);
                    }
                } catch (Exception e) {
                    Random random = RandomHolder.random;
                    icon.setImageResource(R.drawable.bg_card_item_load);
                }
                // The listener receives the position at bind time, not the item.
                holder.catLayout.setOnClickListener(new MenuClickListener(this, position, 0));
                break;
            }
            case 1: {
                UrlViewHolder holder = (UrlViewHolder) rawHolder;
                SingleStreamItem item = ((List<SingleStreamItem>) items).get(position);
                Context context = (Context) this.context;

                String userListTitle = item.name;
                String urlText = context.getString(R.string.user_list_url) + " " + item.url;

                holder.nameText.setText(userListTitle);
                holder.urlText.setText(urlText);

                View itemLayout = holder.itemLayout;
                itemLayout.setOnClickListener(new ItemClickListener(this, holder, position, 0));

                int[] bgColors = new int[]{
                        R.color.color_setting_1, R.color.color_setting_2,
                        R.color.color_setting_3, R.color.color_setting_4,
                        R.color.color_setting_5, R.color.color_setting_6,
                        R.color.color_setting_7
                };
                // Colours cycle every seven rows: position 9 gives 9 % 7 = 2, so the row gets
                // color_setting_3.
                int color = bgColors[position % bgColors.length];
                holder.colorBackground.setImageResource(color);

                itemLayout.setOnLongClickListener(new ActionLongClickListener(this, holder, 2));
                break;
            }
            case 2:
                n4.n_2 holder = (n4.n_2) rawHolder;
                // Disabled options stay in the list but get zero size, so positions keep matching
                // the label, subtitle and icon arrays.
                if (this.isOptionEnabled(position)) {
                    holder.a_4.setLayoutParams(new e5.s0_2(-1, -2));
                } else {
                    holder.a_4.setLayoutParams(new e5.s0_2(0, 0));
                }
                holder.u.setText(((String[]) this.items)[position]);
                String subText = ((String[]) this.context)[position];
                TextView subTextView = holder.v;
                // A null subtitle or icon hides that view, and a non-null one shows it, so
                // recycled rows never keep a stale value.
                if (subText == null) {
                    subTextView.setVisibility(View.GONE);
                } else {
                    subTextView.setVisibility(View.VISIBLE);
                    subTextView.setText(subText);
                }
                Drawable icon = ((Drawable[]) this.extraData)[position];
                ImageView iconView = holder.w;
                if (icon == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(icon);
                }
                break;
        }
    }
    @NonNull
    public e5.g1_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return switch (this.mode) {
            case 0 -> new CatchUpCategoryHolder(BundleHelper.inflate(parent, R.layout.row_cat_catch_up, parent, false));
            case 1 -> new UrlViewHolder(BundleHelper.inflate(parent, R.layout.row_url_list, parent, false));
            // Mode 2 rows are inflated with the host's context, and the host is passed to the
            // holder.
            case 2 -> new n4.n_2((n4.r_2) this.host, LayoutInflater.from(
                    ((n4.r_2) this.host).getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false));
            default -> null;
        };
    }
    /**
     * With no player on the host, every option is disabled. Index 0 depends on exoPlayer.n0(13),
     * index 1 needs both n0(30) and n0(29), and every later index is always enabled.
     */
    public boolean isOptionEnabled(int index) {
        n4.r_2 host = (n4.r_2) this.host;
        u1.u0_2 exoPlayer = host.I0;
        if (exoPlayer == null) {
            return false;
        }
        if (index == 0) {
            return exoPlayer.n0(13);
        }
        if (index == 1) {
            return exoPlayer.n0(30) && host.I0.n0(29);
        }
        return true;
    }
}
