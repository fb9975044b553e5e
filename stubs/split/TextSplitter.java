// Stand-in for Guava's Splitter, named only by library code in ComponentHolder; no app path runs it.
package split;

public class TextSplitter {
}
