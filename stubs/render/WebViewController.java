// Stand-in for a library controller that renders cached bitmaps, named only by library code in TaskRunner; no app path runs it.
package render;

public class WebViewController {
    public WebCacheSettings settings;
    public boolean needsRender;

    public void refresh() {
    }
}
