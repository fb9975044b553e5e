// Stand-in for media3's TS SeiReader, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package i4;

public class d0_2 {
    public Object c;
}
