package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import store.cood.istar.R;

/**
 * One panel message of the notifications screen (MenuAdapter mode 2): title, text and date, a
 * close icon that hides it, and the row that opens it.
 */
public final class NotificationViewHolder extends e5.g1_2 {
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView dateText;
    public final ImageView hideIcon;
    public final RelativeLayout notificationRow;

    public NotificationViewHolder(View v) {
        super(v);
        titleText = v.findViewById(R.id.tv_notification_title);
        descriptionText = v.findViewById(R.id.tv_notification_desc);
        dateText = v.findViewById(R.id.tv_notification_date);
        hideIcon = v.findViewById(R.id.iv_notification_hide);
        notificationRow = v.findViewById(R.id.rl_notification);
    }
}
