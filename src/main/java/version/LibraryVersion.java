/*
 * A value type that pairs a library name with a version. equals and hashCode both use the two
 * fields, so instances with the same name and version compare equal, for example as elements of a
 * set.
 */
package version;

import checks.EventCallback;

import strings.StringUtils;

public final class LibraryVersion {

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is reported through EventCallback, and throw null then raises a
        // NullPointerException. libraryName is stored without any check.
        if (version != null) {
            this.version = version;
        } else {
            EventCallback.reportNull("Null version");
            throw null;
        }
    }

    public final String libraryName;
    public final String version;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return (this.libraryName.equals(that.libraryName))
                    && (this.version.equals(that.version));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field's hash in turn. Equal names and versions
        // therefore always give equal hashes, which is consistent with equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.libraryName.hashCode();
        h$ *= 1000003;
        h$ ^= this.version.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return StringUtils.appendTail(
                new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
                version,
                "}");
    }
}
