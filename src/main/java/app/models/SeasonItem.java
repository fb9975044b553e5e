package app.models;

/** A season of a series; seasonId "0" marks an entry that cannot be opened. */
public class SeasonItem {

    public final String seasonId;
    public final String name;

    public SeasonItem(String seasonId, String name) {
        this.seasonId = seasonId;
        this.name = name;
    }
}
