package app.models;

/** A cast member shown on a movie's details screen. */
public class CastItem {

    public final String name;

    public CastItem(String name) {
        this.name = name;
    }
}
