// Stand-in for media3's AudioAttributes, under its R8 name, named only by library code in DispatchRunnable; no app path runs it (the players use androidx.media3.common.AudioAttributes).
package u1;

public class d_2 {
}
