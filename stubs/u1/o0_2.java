// Stand-in for media3's PlaybackParameters, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package u1;

public class o0_2 {
}
