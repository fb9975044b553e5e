// Stand-in for Glide's ModelLoader, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

public interface ModelLoader {
}
