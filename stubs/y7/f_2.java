// Stand-in for a library task object, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package y7;

public class f_2 {
}
