// Stand-in for media3's MediaItem, named only by library code in TaskRunner; no app path runs it.
package items;

public class MediaItem {
}
