// Stand-in for androidx.activity.result.ActivityResultCallback under an invented name.
package app.result;

public interface ActivityResultCallback extends androidx.activity.result.ActivityResultCallback<Object> {
}
