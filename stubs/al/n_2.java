// Stand-in for Firebase components' ComponentContainer, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package al;

public interface n_2 {
}
