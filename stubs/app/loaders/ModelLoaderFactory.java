// Stand-in for Glide's ModelLoaderFactory, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

public interface ModelLoaderFactory {
    ModelLoader build(LoadRequest request);
}
