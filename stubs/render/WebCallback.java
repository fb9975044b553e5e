// Stand-in for a library render request callback, named only by library code in TaskRunner; no app path runs it.
package render;

public interface WebCallback {
    RenderedBitmap getRenderedBitmap();

    int getRequestId();
}
