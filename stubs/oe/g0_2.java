// Stand-in for com.squareup.picasso.RequestCreator under its R8 name: b is the request data
// (b.a = resize), c is noFade, a() centerCrop, b() config(RGB_565), h placeholder, d error, f and g
// into(ImageView, Callback) and into(Target).
package oe;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public final class g0_2 {
    private final RequestCreator creator;
    public final Data b;
    /** noFade: when set, the image appears without the fade-in. */
    public boolean c;

    g0_2(RequestCreator creator) {
        this.creator = creator;
        this.b = new Data(creator);
    }

    public g0_2 a() {
        creator.centerCrop();
        return this;
    }

    public g0_2 b() {
        creator.config(Bitmap.Config.RGB_565);
        return this;
    }

    public g0_2 h(int placeholderRes) {
        creator.placeholder(placeholderRes);
        return this;
    }

    public g0_2 d(int errorRes) {
        creator.error(errorRes);
        return this;
    }

    public void f(ImageView view, Callback callback) {
        if (c) {
            creator.noFade();
        }
        creator.into(view, callback);
    }

    public void g(Target target) {
        if (c) {
            creator.noFade();
        }
        creator.into(target);
    }

    /** The request data: a(width, height) is resize. */
    public static final class Data {
        private final RequestCreator creator;

        Data(RequestCreator creator) {
            this.creator = creator;
        }

        public void a(int width, int height) {
            creator.resize(width, height);
        }
    }
}
