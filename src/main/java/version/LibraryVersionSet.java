/*
 * Formats library versions as space-separated name/version tokens. The list built at construction
 * stays fixed, while describe appends whatever the holder's set contains at the time it is called.
 */
package version;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String versionList;
    public final ComponentHolder holder;

    public LibraryVersionSet(Set<LibraryVersion> versions, ComponentHolder holder) {
        this.versionList = formatVersions(versions);
        this.holder = holder;
    }

    /**
     * For example, versions a 1 and b 2 give "a/1 b/2", in the set's iteration order. An empty set
     * gives an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public String describe() {
        // The holder must be one whose value is a HashSet. The set is read on every call, so
        // versions added after construction are included.
        Set<LibraryVersion> headerLibraryVersions = holder.getUnmodifiableSet();
        if (headerLibraryVersions.isEmpty()) {
            // An empty holder set returns versionList alone, with no trailing space.
            return versionList;
        }
        String headerValue = formatVersions(holder.getUnmodifiableSet());
        return versionList + ' ' + headerValue;
    }
}
