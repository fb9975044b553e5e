// Stand-in for a Glide model loader backed by a model cache, named only by library code in ComponentHolder; no app path runs it.
package modelloader;

import loader.ModelLoader;

public class CallbackModelLoader implements ModelLoader {
    public CallbackModelLoader(Object modelCache) {
    }
}
