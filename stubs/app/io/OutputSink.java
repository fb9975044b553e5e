// Stand-in for Okio's OutputStreamSink, named only by library code in MultiCallback; no app path runs it.
package app.io;

import java.io.OutputStream;

public class OutputSink {
    public OutputSink(OutputStream out, IoTimeout timeout) {
    }

    public void write(long byteCount, SegmentBuffer source) {
    }
}
