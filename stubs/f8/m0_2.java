// Stand-in for Guava's ImmutableList, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package f8;

public class m0_2 {
}
