// Stand-in for Firebase components' ComponentFactory, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package sk;

import al.n_2;

public interface a_2 {
    Object i(n_2 container);
}
