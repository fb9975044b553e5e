// Stand-in for a Gson internal helper object, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package m8;

public class b_2 {
}
