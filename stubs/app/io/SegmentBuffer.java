// Stand-in for Okio's Buffer, named only by library code in MultiCallback; no app path runs it.
package app.io;

public class SegmentBuffer {
    public long size;

    public long read(long byteCount, SegmentBuffer sink) {
        return 0L;
    }

    public long completeSegmentSize() {
        return 0L;
    }
}
