// Stand-in for Firebase In-App Messaging's AnalyticsEventsManager, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package o9;

import java.util.Set;

public class b_2 {
    public Connector c;

    /** The analytics connector that takes the event names. */
    public interface Connector {
        void m(Set eventNames);
    }
}
