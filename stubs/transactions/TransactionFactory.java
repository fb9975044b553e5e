// Stand-in for media3 PlayerView's SurfaceControl.Transaction factory (API 34), named only by library code in TaskRunner; no app path runs it.
package transactions;

public class TransactionFactory {
    public static Object create() {
        return null;
    }
}
