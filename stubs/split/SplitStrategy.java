// Stand-in for Guava's Splitter.Strategy, named only by library code in ComponentHolder; no app path runs it.
package split;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator iterator(TextSplitter splitter, CharSequence toSplit);
}
