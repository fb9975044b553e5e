// Stand-in for Glide's AssetUriLoader and ResourceLoader (merged under one invented name), named only by library code in ComponentHolder; no app path runs it.
package loader;

import android.content.res.AssetManager;
import android.content.res.Resources;

public class AssetModelLoader implements ModelLoader {
    public AssetModelLoader(int kind, AssetManager assetManager, FetcherFactory factory) {
    }

    public AssetModelLoader(Resources resources, ModelLoader uriLoader) {
    }
}
