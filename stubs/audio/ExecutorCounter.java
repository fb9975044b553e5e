// Stand-in for media3 DefaultAudioSink's shared release-executor state, named only by library code in TaskRunner; no app path runs it.
package audio;

import java.util.concurrent.ExecutorService;

public class ExecutorCounter {
    public static Object lock;
    public static int activeCount;
    public static ExecutorService executor;
}
