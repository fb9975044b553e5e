// Stand-in for an R8 outline of LayoutInflater.from(parent.getContext()).inflate(layout, root, attach).
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class BundleHelper {
    private BundleHelper() {
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
