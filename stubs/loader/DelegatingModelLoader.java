// Stand-in for a Glide model loader that delegates to a supplied loader, named only by library code in ComponentHolder; no app path runs it.
package loader;

public class DelegatingModelLoader implements ModelLoader {
    public DelegatingModelLoader(LoaderSupplier supplier, int kind) {
    }
}
