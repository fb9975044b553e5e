// Stand-in for Play services' TaskCompletionSource (play-services-tasks is not on the class path), named only by library code in TaskRunner; no app path runs it.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    public void setResult(Object result) {
    }
}
