// Stand-in for protobuf-lite's varint size helper, named only by library code in MultiCallback; no app path runs it.
package app.encoding;

public class VarInts {
    public static int sizeOf(long value) {
        return 0;
    }
}
