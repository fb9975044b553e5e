/*
 * Averages the red, green and blue channels over every pixel of the bitmap Picasso delivers and
 * paints the holder's card with that mean colour. A failed load and the placeholder stage leave
 * the card as it was.
 */
package app.welmetro.callbacks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.lists.MovieBannerViewHolder;
import app.lists.MoviePosterHolder;

/**
 * Small copy of a home-row poster (mode 1 movie row, 2 series row): the card behind the poster
 * takes the poster's average colour.
 */
public final class ImageLoadCallback implements Target {

    public final Object holder;
    public final int mode;

    public ImageLoadCallback(Object holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The sums are longs because an int total could overflow. A 3000×3000 poster of pure white
        // sums to 2,295,000,000 per channel, which is above the int maximum.
        long red = 0, green = 0, blue = 0;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = bitmap.getPixel(x, y);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
            }
        }
        // Taking at least 1 keeps a zero-sized bitmap from dividing by zero.
        long count = Math.max(1, (long) width * height);
        // Mode 1 casts to MoviePosterHolder and any other mode to MovieBannerViewHolder. A
        // mismatched holder throws ClassCastException.
        View card = mode == 1 ? ((MoviePosterHolder) holder).movieCard : ((MovieBannerViewHolder) holder).card;
        card.setBackgroundColor(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
