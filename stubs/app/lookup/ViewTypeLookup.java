// Stand-in for a library lambda/lookup that R8 merged into one class switching on an int (here ConcatAdapter's shared view-type lookup), named only by library code in MultiCallback; no app path runs it.
package app.lookup;

import app.recycler.AdapterWrapper;
import app.recycler.ViewHolderBinder;

public class ViewTypeLookup implements ViewHolderBinder {
    public ViewTypeLookup(Object storage, AdapterWrapper wrapper, int kind, boolean unused) {
    }
}
