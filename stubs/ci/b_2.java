// Stand-in for an RxJava Consumer used by Firebase In-App Messaging, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package ci;

public interface b_2 {
    void accept(Object value);
}
