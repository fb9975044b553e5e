// Stand-in for media3's ParsableByteArray, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package x1;

public class v_2 {
}
