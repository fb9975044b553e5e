// Stand-in for an R8-named library class that DispatchRunnable case 28 (reload all data) builds
// and drops at once; the code shows nothing of it but its (Context) constructor.
package p2;

import android.content.Context;

public final class q_2 {

    public final Context context;

    public q_2(Context context) {
        this.context = context;
    }
}
