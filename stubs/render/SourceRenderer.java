// Stand-in for a media3 renderer reading from its sample stream, named only by library code in TaskDispatcher; no app path runs it.
package render;

import java.util.concurrent.atomic.AtomicInteger;

import decoding.FormatSlot;

public class SourceRenderer {
    public AtomicInteger lastResult;
    public Object buffer;

    public int readSource(FormatSlot formatHolder, Object buffer, int readFlags) {
        return 0;
    }
}
