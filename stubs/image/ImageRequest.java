// Stand-in for com.squareup.picasso.RequestCreator under an invented name: spec is the request
// data, lightweight is noFade and useRgb565 is config(RGB_565).
package image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public final class ImageRequest {
    private final RequestCreator creator;
    public final Spec spec;
    /** noFade: when set, the image appears without the fade-in. */
    public boolean lightweight;

    ImageRequest(RequestCreator creator) {
        this.creator = creator;
        this.spec = new Spec(creator);
    }

    public ImageRequest centerCrop() {
        creator.centerCrop();
        return this;
    }

    public ImageRequest useRgb565() {
        creator.config(Bitmap.Config.RGB_565);
        return this;
    }

    public ImageRequest placeholder(int placeholderRes) {
        creator.placeholder(placeholderRes);
        return this;
    }

    public ImageRequest error(int errorRes) {
        creator.error(errorRes);
        return this;
    }

    public void into(ImageView view, Callback callback) {
        if (lightweight) {
            creator.noFade();
        }
        creator.into(view, callback);
    }

    /** The request data. */
    public static final class Spec {
        private final RequestCreator creator;

        Spec(RequestCreator creator) {
            this.creator = creator;
        }

        public void resize(int width, int height) {
            creator.resize(width, height);
        }
    }
}
