// Stand-in for Guava's ImmutableCollection, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package f8;

public class g0_2 {
}
