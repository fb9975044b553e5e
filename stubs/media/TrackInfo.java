// Stand-in for media3's Tracks, named only by library code in TaskDispatcher; no app path runs it.
package media;

public class TrackInfo {
    public static TrackInfo EMPTY;
}
