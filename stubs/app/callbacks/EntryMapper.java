// Stand-in for Guava's Maps.EntryTransformer held by a transformed multimap (an invented name), named only by library code in MultiEventHandler; no app path runs it.
package app.callbacks;

public class EntryMapper {
}
