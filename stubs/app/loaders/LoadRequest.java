// Stand-in for Glide's MultiModelLoaderFactory, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

public class LoadRequest {
}
