// Stand-in for a library mapping function's input, named only by library code in ComponentHolder; no app path runs it.
package mapping;

public class MapInput {
}
