package models;

/** A row of the settings and menu lists: its title and icon. */
public class MenuItem {

    public final String title;
    public final int iconRes;

    public MenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
