// Stand-in for media3 PlayerView's private image-available lambda, which R8 exposed as PlayerView.a(PlayerView, Bitmap)
// (the real PlayerView has no such member); named only by library code in TaskDispatcher; no app path runs it.
package androidx.media3.ui;

import android.graphics.Bitmap;

public class PlayerViewLambda {
    public static void a(PlayerView view, Bitmap bitmap) {
    }
}
