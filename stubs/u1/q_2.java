// Stand-in for media3's Format, under its R8 name, named only by library code in DispatchRunnable; no app path runs it (the players use androidx.media3.common.Format).
package u1;

public class q_2 {
}
