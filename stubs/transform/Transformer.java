// Stand-in for a library transform function, named only by library code in ComponentHolder; no app path runs it.
package transform;

public interface Transformer {
    Object apply(Object input);
}
