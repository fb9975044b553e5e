// Stand-in for Glide's ModelLoader (ComponentHolder's name for it), named only by library code in ComponentHolder; no app path runs it.
package loader;

public interface ModelLoader {
}
