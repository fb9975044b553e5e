// Stand-in for media3's Consumer, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package x1;

public interface j_2 {
    void accept(Object value);
}
