// Stand-in for media3's BinarySearchSeeker.SeekTimestampConverter, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package b3;

public interface i_2 {
    long e(long timeUs);
}
