/*
 * Looks up a tick image, the DNS text and the list layout by id in the given row view once, at
 * construction, and keeps them in final fields.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import store.cood.istar.R;

public final class DnsViewHolder extends e5.g1_2 {

    public final ImageView tickImage;
    public final TextView dnsText;
    public final LinearLayout dnsListLayout;

    public DnsViewHolder(@NonNull final View v) {
        super(v);
        tickImage = v.findViewById(R.id.iv_tick);
        dnsText = v.findViewById(R.id.tv_dns);
        dnsListLayout = v.findViewById(R.id.ll_dns_list);
    }
}
