// Stand-in for a media3 common value sent to a session controller callback, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package u1;

public class q0_2 {
}
