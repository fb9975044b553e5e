// Stand-in for Firebase A/B testing's AbtExperimentInfo, named only by library code in TaskDispatcher; no app path runs it.
package abt;

import java.util.Date;

public class ExperimentInfo {
    public ExperimentInfo(String experimentId, String variantId, String triggerEventName, Date experimentStartTime,
            long triggerTimeoutInMillis, long timeToLiveInMillis) {
    }
}
