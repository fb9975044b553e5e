// Stand-in for a library event object, named only by library code in TaskDispatcher; no app path runs it.
package events;

public class Event {
}
