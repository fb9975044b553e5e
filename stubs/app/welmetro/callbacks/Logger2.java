// Stand-in for a library's internal error/log helper (kotlin-style throwers and a logger), named only by library code in TaskDispatcher and MultiCallback; no app path runs it.
package app.welmetro.callbacks;

public class Logger2 {
    public static void unreachable() {
    }

    public static void illegalState(String message) {
    }

    public static void error(String message) {
    }
}
