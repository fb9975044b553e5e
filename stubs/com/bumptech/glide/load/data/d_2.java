// Stand-in for Glide's DataFetcher, under its R8 name, named only by library code in MultiCallback and ComponentHolder; no app path runs it.
package com.bumptech.glide.load.data;

public interface d_2 {
}
