// Stand-in for Glide's MultiModelLoaderFactory (ComponentHolder's name for it), named only by library code in ComponentHolder; no app path runs it.
package loader;

public class LoadRequest {
    public ModelLoader build(Class modelClass, Class dataClass) {
        return null;
    }
}
