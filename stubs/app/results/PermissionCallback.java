// Stand-in for androidx.activity.result.ActivityResultCallback under an invented name:
// onPermissionResult is onActivityResult.
package app.results;

import androidx.activity.result.ActivityResultCallback;

public interface PermissionCallback extends ActivityResultCallback<Object> {
    void onPermissionResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onPermissionResult(result);
    }
}
