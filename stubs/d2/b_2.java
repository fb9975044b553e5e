// Stand-in for a media3 audio sink event object, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package d2;

public class b_2 {
}
