// Stand-in for com.squareup.picasso.RequestCreator under an invented name.
package imageloader;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public final class ImageRequest {
    private final RequestCreator creator;

    ImageRequest(RequestCreator creator) {
        this.creator = creator;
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
        creator.into(view, callback);
    }
}
