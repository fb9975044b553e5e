// Stand-in for R8 outlines under an R8 name: e inflates a row layout for a parent view, h logs an
// unexpected int value as a warning.
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.util.Log;

public final class q_2 {
    private q_2() {
    }

    /** LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot). */
    public static View e(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Log.w(tag, message + value). */
    public static void h(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
