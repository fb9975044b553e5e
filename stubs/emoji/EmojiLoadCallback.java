// Stand-in for emoji2's metadata-loader callback that shuts its executor down, named only by library code in TaskRunner; no app path runs it.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import com.bumptech.glide.c_2;

public class EmojiLoadCallback {
    public EmojiLoadCallback(c_2 callback, ThreadPoolExecutor executor) {
    }
}
