// Stand-in for a media3 audio sink event object, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package f2;

public class r0_2 {
}
