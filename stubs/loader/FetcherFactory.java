// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory (ComponentHolder's name for it), named only by library code in ComponentHolder; no app path runs it.
package loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.d_2;

public interface FetcherFactory {
    d_2 buildFetcher(AssetManager assetManager, String assetPath);
}
