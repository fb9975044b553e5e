// Stand-in for OneSignal's notification permission request (OneSignal.getNotifications()) under an
// invented name. OneSignal is not served and cannot run here, so no request is made; it only counts them.
package permissions;

public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    /** How many times the app asked for the permission (nothing is shown here). */
    public int requests;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Would ask for the notification permission; without OneSignal nothing is asked. */
    public void requestPermission(boolean fallbackToSettings, PermissionCallback callback) {
        requests++;
    }
}
