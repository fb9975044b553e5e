// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory, named only by library code in MultiCallback; no app path runs it.
package app.fetchers;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.d_2;

public interface FetcherFactory {
    d_2 buildFetcher(AssetManager assetManager, String assetPath);
}
