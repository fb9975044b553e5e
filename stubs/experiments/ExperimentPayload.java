// Stand-in for Firebase In-App Messaging's experiment payload, named only by library code in TaskDispatcher; no app path runs it.
package experiments;

public class ExperimentPayload {
    public String getExperimentId() {
        return null;
    }

    public String getVariantId() {
        return null;
    }

    public String getTriggerEvent() {
        return null;
    }

    public long getStartTimeMillis() {
        return 0L;
    }

    public long getTriggerTimeoutMillis() {
        return 0L;
    }

    public long getTimeToLiveMillis() {
        return 0L;
    }
}
