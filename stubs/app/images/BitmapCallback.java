// Stand-in for com.squareup.picasso.Target under an invented name: onBitmapReady is
// onBitmapLoaded and onError is onBitmapFailed.
package app.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public interface BitmapCallback extends Target {
    void onBitmapReady(Bitmap bitmap);

    void onError();

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onBitmapReady(bitmap);
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        onError();
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
