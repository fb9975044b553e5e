// Stand-in for Kotlin's EnumEntries, named only by library code in ServiceStatus and StoreType; no app path runs it.
package entries;

public class EnumEntryList {
}
