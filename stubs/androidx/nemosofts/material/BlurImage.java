// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its image blur.
package androidx.nemosofts.material;

import android.graphics.Bitmap;

/** Blurs the backdrop posters of the details screens. */
public final class BlurImage {

    private BlurImage() {
    }

    /**
     * Returns a blurred copy of source, scaled by scale, with a box blur of the given radius in
     * pixels run across and then down; a radius below 1 returns the scaled copy unblurred.
     */
    public static Bitmap fastBlur(Bitmap source, float scale, int radius) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pass blurs the rows and writes them transposed, so two passes blur both ways.
        pixels = blurRows(blurRows(pixels, width, height, radius), height, width, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each pixel of a width x height image with its row neighbours; the result is transposed. */
    private static int[] blurRows(int[] in, int width, int height, int radius) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            for (int x = 0; x <= Math.min(radius, width - 1); x++) {
                int p = in[row + x];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
                int next = x + radius + 1;
                if (next < width) {
                    int p = in[row + next];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                int last = x - radius;
                if (last >= 0) {
                    int p = in[row + last];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
            }
        }
        return out;
    }
}
