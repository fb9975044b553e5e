// Stand-in for Kotlin's EnumEntriesKt (enumEntries), named only by library code in ServiceStatus and StoreType; no app path runs it.
package util;

import entries.EnumEntryList;

public class VarintUtils {
    public static EnumEntryList entriesOf(Object[] entries) {
        return null;
    }
}
