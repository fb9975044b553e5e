// Stand-in for an RxJava Predicate used by Firebase In-App Messaging, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package ci;

public interface d_2 {
    boolean test(Object value);
}
