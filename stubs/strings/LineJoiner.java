// Stand-in for Guava's Joiner, named only by library code in TaskDispatcher; no app path runs it.
package strings;

import java.util.List;

public class LineJoiner {
    public LineJoiner(String separator) {
    }

    public String join(List parts) {
        return null;
    }
}
