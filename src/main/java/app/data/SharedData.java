package app.data;

import java.util.ArrayList;

import app.models.NotificationItem;

/** Lists the screens share while the app runs: the panel's notifications. */
public final class SharedData {

    /** The notifications last loaded from the panel, in the order shown. */
    public static final ArrayList<NotificationItem> notificationList = new ArrayList<>();

    private SharedData() {
    }
}
