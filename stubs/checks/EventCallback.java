// Stand-in for Kotlin's Intrinsics null reporter, named only by library code in LibraryVersion; no app path runs it.
package checks;

public class EventCallback {
    public static void reportNull(String message) {
    }
}
