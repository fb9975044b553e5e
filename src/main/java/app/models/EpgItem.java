package app.models;

/**
 * One programme of a channel's guide. The title is Base64 as the server sends it; start and end
 * are epoch seconds in the short guide and "yyyy-MM-dd HH:mm:ss" strings in the catch-up table,
 * and hasArchive is "1" when the programme can be played back.
 */
public class EpgItem {

    public String title;
    public String start;
    public String end;
    public String hasArchive;

    public EpgItem(String title, String start, String end, String hasArchive) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.hasArchive = hasArchive;
    }
}
