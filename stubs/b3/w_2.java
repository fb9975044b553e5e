// Stand-in for media3's FlacStreamMetadata, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package b3;

public class w_2 {
    public int e;
    public long j;
}
