// Stand-in for Glide's LruCache, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

public class LruCache {
    public LruCache(long size) {
    }
}
