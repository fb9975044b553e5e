// Stand-in for Guava's Splitter.SplittingIterator, named only by library code in ComponentHolder; no app path runs it.
package split;

import java.util.Iterator;

public class SplitIterator implements Iterator {
    public SplitIterator(SplitStrategy strategy, TextSplitter splitter, CharSequence toSplit, int kind) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        return null;
    }
}
