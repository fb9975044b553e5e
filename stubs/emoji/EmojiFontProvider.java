// Stand-in for emoji2's FontRequestMetadataLoader, named only by library code in TaskRunner and ActivityActionRunnable; no app path runs it.
package emoji;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

import com.bumptech.glide.c_2;
import emoji.fonts.FontResult;

public class EmojiFontProvider {
    public Object lock;
    public ThreadPoolExecutor executor;
    public c_2 callback;
    public Context context;

    public FontResult retrieveFontInfo() {
        return null;
    }

    public void cleanUp() {
    }
}
