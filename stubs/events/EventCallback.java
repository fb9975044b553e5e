// Stand-in for datatransport's TransportScheduleCallback, named only by library code in TaskRunner; no app path runs it.
package events;

public interface EventCallback {
    /** Told the scheduling's outcome: null when scheduled, else the error. */
    void onSchedule(Exception error);
}
