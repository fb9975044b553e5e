// Stand-in for a Glide model-loader supplier, named only by library code in ComponentHolder; no app path runs it.
package loader;

public class LoaderSupplier {
    public LoaderSupplier(int kind) {
    }
}
