// Stand-in for Firebase In-App Messaging's A/B testing experiment updater, named only by library code in TaskDispatcher; no app path runs it.
package shared;

import abt.AbtException;
import abt.ExperimentInfo;

public class ExperimentUpdater {
    public AbTesting abTesting;

    /** Firebase A/B testing's experiment activation. */
    public interface AbTesting {
        void activate(ExperimentInfo experiment) throws AbtException;
    }
}
