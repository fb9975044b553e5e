// Stand-in for a library comparator, named only by library code in ComponentHolder; no app path runs it.
package sorting;

import java.util.Comparator;

public interface ItemComparator extends Comparator {
}
