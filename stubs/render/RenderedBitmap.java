// Stand-in for a rendered bitmap of a library renderer, named only by library code in TaskRunner; no app path runs it.
package render;

public class RenderedBitmap {
}
