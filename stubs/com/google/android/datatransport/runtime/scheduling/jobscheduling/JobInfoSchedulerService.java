// Stand-in for datatransport's JobInfoSchedulerService (datatransport is not on the class path), named only by library code in DispatchRunnable; no app path runs it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public class JobInfoSchedulerService {
    public static int s;

    public void jobFinished(JobParameters params, boolean wantsReschedule) {
    }
}
