// Stand-in for Guava's ImmutableListMultimap as media3 RTSP's header store, named only by library code in TaskDispatcher; no app path runs it.
package collect;

import java.util.Map;

public class HeaderMultimap {
    public Map map;

    public ImmutableList get(Object key) {
        return null;
    }
}
