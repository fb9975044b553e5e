// Stand-in for Guava's Maps.EntryTransformer, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package f8;

public interface s1_2 {
    Object j(Object key, Object value);
}
