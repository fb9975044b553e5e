// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its Xtream stream URLs.
package androidx.nemosofts.utils;

/**
 * Builds the Xtream stream URLs. The base is the server URL with its trailing slash, as
 * SessionPrefs.buildUrl("") gives it, e.g. "http://host:8080/".
 */
public final class PlayerAPI {

    private PlayerAPI() {
    }

    /**
     * A live channel: base/live/user/password/streamId + extension, where the extension keeps its
     * dot (".ts" or ".m3u8"). XUI and older Xtream panels both serve this form, so isXui does not
     * change it.
     */
    public static String getLiveURL(boolean isXui, String base, String user, String password, String streamId,
            String extension) {
        return base + "live/" + user + "/" + password + "/" + streamId + extension;
    }

    /** A movie: base/movie/user/password/id.container. */
    public static String getMovieURL(String base, String user, String password, String id, String container) {
        return streamUrl(base, "movie/", user, password, id, container);
    }

    /** A series episode: base/series/user/password/id.container. */
    public static String getEpisodeURL(String base, String user, String password, String id, String container) {
        return streamUrl(base, "series/", user, password, id, container);
    }

    /** A container given with a leading dot (".mkv") loses it, so the URL has one dot. */
    private static String streamUrl(String base, String kind, String user, String password, String id,
            String container) {
        String extension = container.startsWith(".") ? container.substring(1) : container;
        return base + kind + user + "/" + password + "/" + id + "." + extension;
    }
}
