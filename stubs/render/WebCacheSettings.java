// Stand-in for a library render settings object with a bitmap cache, named only by library code in TaskRunner; no app path runs it.
package render;

import android.util.SparseArray;

public class WebCacheSettings {
    public Cache cache;

    /** Rendered bitmaps keyed by request id. */
    public static class Cache {
        public SparseArray<RenderedBitmap> bitmaps;
    }
}
