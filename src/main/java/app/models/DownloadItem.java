package app.models;

/**
 * A movie or episode download, queued, running or finished. type is the table it belongs to
 * ("download_movie" or "download_episode"); an episode's title carries its series name in front,
 * joined by {@link #GROUP_SEPARATOR}.
 */
public class DownloadItem {

    public static final String GROUP_SEPARATOR = "|||ISTAR_GROUP|||";

    public String title;
    public String streamId;
    public String imageUrl;
    public String url;
    public String containerExtension;
    public String type = "";
    /** Percent done while the download runs. */
    public int progress;
    /** The finished file on the device. */
    public String filePath = "";

    public DownloadItem(String title, String streamId, String imageUrl, String url, String containerExtension) {
        this.title = title;
        this.streamId = streamId;
        this.imageUrl = imageUrl;
        this.url = url;
        this.containerExtension = containerExtension;
    }

    /** The title to show: an episode's own title without the series name in front. */
    public String getTitle() {
        int i = title.indexOf(GROUP_SEPARATOR);
        return i < 0 ? title : title.substring(i + GROUP_SEPARATOR.length());
    }

    /** The series name an episode download is grouped under, or "" for a movie. */
    public String getGroup() {
        int i = title.indexOf(GROUP_SEPARATOR);
        return i < 0 ? "" : title.substring(0, i);
    }
}
