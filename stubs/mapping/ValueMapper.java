// Stand-in for a library mapping function interface, named only by library code in ComponentHolder; no app path runs it.
package mapping;

public interface ValueMapper {
    Object map(MapInput input);
}
