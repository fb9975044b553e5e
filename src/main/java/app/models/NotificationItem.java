package app.models;

/** A message from the panel, shown on the notifications screen. */
public class NotificationItem {

    public String id;
    public String title;
    public String description;
    public String url;
    public String date;

    public NotificationItem(String id, String title, String description, String url, String date) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.date = date;
    }
}
