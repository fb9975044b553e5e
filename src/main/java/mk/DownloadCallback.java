package mk;

/**
 * The movie download of the details screen: the file title it is stored under and whether it is
 * running now.
 */
public final class DownloadCallback {

    public final String title;
    public Boolean downloading = Boolean.FALSE;

    public DownloadCallback(String title) {
        this.title = title;
    }
}
