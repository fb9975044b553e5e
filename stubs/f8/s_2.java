// Stand-in for Guava's Lists, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package f8;

import java.util.List;

public class s_2 {
    public static List x(List fromList, o1_2 function) {
        return null;
    }
}
