package model;

/** A login choice tile of the select-player screen: its title and icon. */
public class PlayerItem {

    public final String title;
    public final int iconRes;

    public PlayerItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
