// Stand-in for media3's Player, under its R8 name, named only by library code in MixedAdapter; no app path runs it.
package u1;

public interface u0_2 {
    boolean n0(int command);
}
