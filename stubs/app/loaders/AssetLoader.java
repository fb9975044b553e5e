// Stand-in for Glide's AssetUriLoader, named only by library code in MultiCallback; no app path runs it.
package app.loaders;

import android.content.res.AssetManager;

import app.fetchers.FetcherFactory;

public class AssetLoader implements ModelLoader {
    public AssetLoader(int kind, AssetManager assetManager, FetcherFactory factory) {
    }
}
