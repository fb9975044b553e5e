// Stand-in for media3's MediaMetadata, named only by library code in TaskDispatcher; no app path runs it.
package media;

public class MediaMetadataInfo {
    public static MediaMetadataInfo EMPTY;
}
