// Stand-in for emoji2's MetadataRepoLoaderCallback (with a tracing helper) that R8 placed under a Glide package name, named only by library code in TaskRunner and ActivityActionRunnable; no app path runs it.
package com.bumptech.glide;

import metadata.EmojiMetadata;

public class c_2 {
    public static void f(String sectionName) {
    }

    public void A(Throwable throwable) {
    }

    public void B(EmojiMetadata metadataRepo) {
    }
}
