// Stand-in for protobuf-lite's reverse-order BinaryWriter, named only by library code in MultiCallback; no app path runs it.
package app.protowriter;

import app.io.SegmentBuffer;

public class ReverseWriter {
    public byte[] array;
    public int arrayLimit;
    public SegmentBuffer tail;

    public void require(int size) {
    }

    public void flushSegment() {
    }
}
