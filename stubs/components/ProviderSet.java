// Stand-in for Firebase components' LazySet, named only by library code in TaskDispatcher; no app path runs it.
package components;

import java.util.Set;

public class ProviderSet {
    public Set values;
    public Set providers;
}
