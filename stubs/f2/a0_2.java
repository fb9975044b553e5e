// Stand-in for a media3 audio routing callback, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package f2;

public class a0_2 {
}
