// Stand-in for Glide's asset path fetchers (R8 merged them into one class switching on an int), named only by library code in MultiCallback and ComponentHolder; no app path runs it.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class j_2 implements d_2 {
    public j_2(AssetManager assetManager, String assetPath, int kind) {
    }
}
