/*
 * Receives the outcome of a bitmap load for a details screen and puts it into the given ImageView.
 * Mode 0 treats the host as a DetailsMovieActivity and any other mode as a DetailsSeriesActivity,
 * so the host must match the mode or the cast throws ClassCastException. A failed load shows the
 * activity's fallback drawable. A loaded bitmap is shown blurred, using the radius from the
 * activity's preferences.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.material.BlurImage;

import lantevik.welmetro.activity.DetailsMovieActivity;
import lantevik.welmetro.activity.DetailsSeriesActivity;

import app.images.BitmapCallback;

public final class PosterLoadCallback implements BitmapCallback {
    public final BaseActivity host;
    public final ImageView imageView;
    public final int mode;

    public PosterLoadCallback(BaseActivity host, ImageView imageView, int mode) {
        this.mode = mode;
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    public void onError() {
        switch (mode) {
            case 0: {
                DetailsMovieActivity activity = (DetailsMovieActivity) host;
                // The isFinishing check keeps a late callback from changing the views of a screen
                // that is already closing.
                if (!activity.isFinishing()) imageView.setImageResource(activity.backgroundRes);
                break;
            }
            default: {
                DetailsSeriesActivity activity = (DetailsSeriesActivity) host;
                if (!activity.isFinishing()) imageView.setImageResource(activity.placeholderRes);
                break;
            }
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        switch (mode) {
            case 0: {
                DetailsMovieActivity activity = (DetailsMovieActivity) host;
                if (!activity.isFinishing()) {
                    // A null bitmap is ignored, so the view keeps whatever image it already shows.
                    if (bitmap != null) {
                        try {
                            // fastBlur gets the bitmap, 1F and the preference blur radius, and the
                            // blurred result replaces the view's image.
                            imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1F, activity.prefs.getBlurRadius()));
                        } catch (Exception e) {
                            // on failure the image view keeps its current image
                        }
                    }
                }
                break;
            }
            default: {
                // Same steps as mode 0, except the fallback drawable is placeholderRes and the
                // radius comes from sharedPref instead of prefs.
                DetailsSeriesActivity activity = (DetailsSeriesActivity) host;
                if (!activity.isFinishing()) {
                    if (bitmap != null) {
                        try {
                            imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1F, activity.sharedPref.getBlurRadius()));
                        } catch (Exception e) {
                            // on failure the image view keeps its current image
                        }
                    }
                }
                break;
            }
        }
    }
}
