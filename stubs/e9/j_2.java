// Stand-in for Firebase In-App Messaging's CommonTypesProto.TriggeringCondition, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package e9;

public class j_2 {
    public Event n() {
        return null;
    }

    public Object o() {
        return null;
    }

    /** The analytics event of a trigger. */
    public static class Event {
        public String o() {
            return null;
        }
    }
}
