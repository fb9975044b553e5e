// Stand-in for OneSignal's Continue.none(): the request's continuation, which ignores the result.
package sa;

public final class PermissionCallback {
}
