/*
 * Binds five grid layouts of poster cards to a list adapter. The constructor overload that builds
 * the instance fixes an integer kind, and every other method switches on it. Kind 0 shows download
 * folders, kinds 1 and 3 show ShowItem entries, and kinds 2 and 4 show MovieItem entries. The
 * three Object fields change meaning by kind, so each branch casts them back to the type its
 * constructor stored. onCreateViewHolder picks the holder class for the kind and onBindViewHolder
 * casts to that same class, so the two switches must stay aligned.
 */
package app.lists;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.RandomHolder;
import ui.ActivityHelper;
import image.ImageLoader;
import image.ImageRequest;
import app.models.DownloadFolder;
import models.ShowItem;
import models.MovieItem;
import app.callbacks.DispatchClickListener;
import app.callbacks.DownloadCallbackListener;
import lantevik.welmetro.activity.DownloadActivity;
import recycler.AdapterItem;
import recycler.ItemHolder;
import view.BundleHelper;

import store.cood.istar.R;

/**
 * All fields are final and set only in the constructors, so one instance serves a single kind for
 * its whole life; showing another layout means building a new adapter.
 */
public final class ContentAdapter extends AdapterItem {

    // The item list, or the download activity for kind 0
    public final Object primary;

    // The listener, or the album list for kind 0
    public final Object secondary;
    // The card-title flag, or the download callback for kind 0
    public final Object extra;
    /**
     * Card width in pixels, taken from the column width DeviceUtils returns; used for layout
     * params, image resizing and, in kind 0, the icon padding.
     */
    public final int cardWidth;
    /**
     * Card height, derived from cardWidth by a ratio that depends on the kind: 1.5 for kinds 0 to
     * 2 and 1.15 for kinds 3 and 4.
     */
    public final int cardHeight;

    // Selects which list layout this adapter instance serves
    public final int kind;

    /**
     * Kind 0 lists download folders. The activity is kept so bind can resolve the item-count
     * string, and the folder list in secondary is what getItemCount counts. Stable ids are not
     * enabled here, so getItemId falls back to the superclass.
     */
    public ContentAdapter(DownloadActivity appCompatActivity, ArrayList arrayList, DownloadCallbackListener downloadCallbackListener) {
        this.kind = 0;
        this.primary = appCompatActivity;
        this.secondary = arrayList;
        this.extra = downloadCallbackListener;
        // The column width is computed from the context with the arguments 8 and 0; kind 0 keeps
        // the 1.5 ratio, so a 200-pixel column makes a 300-pixel card.
        int columnWidth = DeviceUtils.getColumnWidth(appCompatActivity, 8, 0);
        this.cardWidth = columnWidth;
        // The cast truncates toward zero, so a 201-pixel column gives 301.5, stored as 301.
        this.cardHeight = (int) (columnWidth * 1.5);
    }

    /**
     * Kind 1 shows ShowItem cards with a rating badge and posters at the 1.5 ratio, reporting
     * clicks through an AdapterListenerPair.
     */
    public ContentAdapter(Context context, ArrayList itemContainersCat, AdapterListenerPair listener) {
        this.kind = 1;
        this.primary = itemContainersCat;
        this.secondary = listener;
        new ActivityHelper(context);
        SharedPreferences sharedPref = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPref.edit();
        // Reads the card-title preference, defaulting to true when the key has never been written;
        // bind uses it to show or hide the title on every card.
        extra = sharedPref.getBoolean("ui_card_title", true);
        int columnWidth = DeviceUtils.getColumnWidth(context, 8, 0);
        cardWidth = columnWidth;
        cardHeight = (int) (columnWidth * 1.5);
        // Item ids come from getItemId, which returns the position for this kind.
        setHasStableIds(true);
    }

    /**
     * Kind 2 shows MovieItem cards. The byte argument gives this overload a signature distinct
     * from the kind 1 constructor, which takes the same other argument types, so callers pick kind
     * 2 by passing it.
     */
    public ContentAdapter(Context context, ArrayList itemContainersMovie, AdapterListenerPair listener, byte b) {
        this.kind = 2;
        this.primary = itemContainersMovie;
        this.secondary = listener;
        new ActivityHelper(context);
        SharedPreferences sharedPref = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPref.edit();
        extra = sharedPref.getBoolean("ui_card_title", true);
        int columnWidth = DeviceUtils.getColumnWidth(context, 8, 0);
        cardWidth = columnWidth;
        cardHeight = (int) (columnWidth * 1.5);
        setHasStableIds(true);
    }

    /**
     * Kind 3 shows ShowItem cards in a denser grid whose column count depends on whether the
     * device is a TV box.
     */
    public ContentAdapter(Context context, ArrayList itemContainersCat, OnCardSelectListener listener) {
        this.kind = 3;
        this.primary = itemContainersCat;
        this.secondary = listener;
        boolean isTvBox = DeviceUtils.isTvBox(context);
        new ActivityHelper(context);
        SharedPreferences sharedPref = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPref.edit();
        extra = sharedPref.getBoolean("ui_card_title", true);
        // TV boxes pass 8 and other devices pass 7 to the column-width calculation. The height
        // ratio here is 1.15, so a 200-pixel column yields a 230-pixel card.
        int columnWidth = DeviceUtils.getColumnWidth(context, isTvBox ? 8 : 7, 0);
        cardWidth = columnWidth;
        cardHeight = (int) (columnWidth * 1.15);
        setHasStableIds(true);
    }

    /**
     * Kind 4 is the MovieItem counterpart of kind 3: it uses the same TV-box-dependent sizing and
     * takes a position listener instead of a card listener.
     */
    public ContentAdapter(Context context, ArrayList itemContainersMovie, OnPositionSelectListener movieListener) {
        this.kind = 4;
        this.primary = itemContainersMovie;
        this.secondary = movieListener;
        boolean isTvBox = DeviceUtils.isTvBox(context);
        new ActivityHelper(context);
        SharedPreferences sharedPref = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        sharedPref.edit();
        extra = sharedPref.getBoolean("ui_card_title", true);
        int columnWidth = DeviceUtils.getColumnWidth(context, isTvBox ? 8 : 7, 0);
        cardWidth = columnWidth;
        cardHeight = (int) (columnWidth * 1.15);
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        // Kind 0 counts the folder list held in secondary, and every other kind counts the item
        // list in primary. An empty list yields zero, so nothing is bound.
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.secondary).size();
            case 1:
                return ((java.util.List) this.primary).size();
            case 2:
                return ((java.util.List) this.primary).size();
            case 3:
                return ((java.util.List) this.primary).size();
            default:
                return ((java.util.List) this.primary).size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Kinds 1 to 4 use the adapter position as the item id, which matches the stable-id flag
        // their constructors set; kind 0 keeps the superclass behaviour.
        switch (this.kind) {
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return position;
            case 4:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        // Each branch casts holder to the class onCreateViewHolder created for the same kind; if
        // the two switches disagree, the cast throws ClassCastException.
        switch (kind) {
            case 0: {
                MovieCardHolder movieCardHolder = (MovieCardHolder) holder;
                DownloadFolder itemContainersAlbum = (DownloadFolder) ((ArrayList) secondary).get(position);
                movieCardHolder.movieTitle.setText(itemContainersAlbum.name);
                movieCardHolder.movieRating.setVisibility(View.VISIBLE);
                // The count is boxed and formatted through the activity's string resources, so a
                // folder with 12 items fills the resource's placeholder with 12.
                movieCardHolder.movieRating.setText(((DownloadActivity) primary).getString(R.string.download_items_count, Integer.valueOf(itemContainersAlbum.count)));
                // These defaults are applied on every bind so that a recycled view that last
                // showed a cover photo returns to a padded, centered icon.
                movieCardHolder.moviePoster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The padding is a fifth of the card width, so a 200-pixel card gets 40 pixels on
                // each side around the icon.
                movieCardHolder.moviePoster.setPadding(cardWidth / 5, cardWidth / 5, cardWidth / 5, cardWidth / 5);
                movieCardHolder.moviePoster.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                movieCardHolder.movieCard.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                // A non-empty cover removes the icon padding, switches to center-crop and loads
                // the image, falling back to the folder icon on error. Folders without a cover
                // show the movie icon when their type is 1 and the folder icon otherwise.
                if (!itemContainersAlbum.cover.isEmpty()) {
                    movieCardHolder.moviePoster.setPadding(0, 0, 0, 0);
                    movieCardHolder.moviePoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageRequest request = ImageLoader.get().load(itemContainersAlbum.cover);
                    request.placeholder(R.drawable.bg_card_item_load);
                    request.error(R.drawable.ic_folders);
                    request.into(movieCardHolder.moviePoster, null);
                } else if (itemContainersAlbum.type == 1) {
                    movieCardHolder.moviePoster.setImageResource(R.drawable.ic_movie);
                } else {
                    movieCardHolder.moviePoster.setImageResource(R.drawable.ic_folders);
                }
                // The click listener captures this folder and dispatch code 14; rebinding a
                // recycled view installs a new listener for the item now shown.
                movieCardHolder.movieCard.setOnClickListener(new DispatchClickListener(14, this, itemContainersAlbum));
                return;
            }
            case 1: {
                MovieRatingCardHolder movieRatingCardHolder = (MovieRatingCardHolder) holder;
                ShowItem itemContainersCat = (ShowItem) ((List) primary).get(position);
                movieRatingCardHolder.moviePoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                movieRatingCardHolder.moviePoster.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                movieRatingCardHolder.movieCard.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                // Title visibility follows the preference read in the constructor, since extra
                // holds that Boolean for kinds 1 to 4.
                movieRatingCardHolder.movieTitle.setVisibility(Boolean.TRUE.equals((Boolean) extra) ? View.VISIBLE : View.GONE);
                String title = itemContainersCat.title;
                String rating = itemContainersCat.rating;
                movieRatingCardHolder.movieTitle.setText(title);
                // Only the exact rating "0" hides the star badge. An empty rating still shows the
                // badge, with empty text, and "7.5" shows the badge with that text.
                if (!rating.isEmpty() && rating.equals("0")) {
                    movieRatingCardHolder.starContainer.setVisibility(View.GONE);
                } else {
                    movieRatingCardHolder.starContainer.setVisibility(View.VISIBLE);
                    movieRatingCardHolder.movieRating.setText(rating);
                }
                try {
                    String imageUrl = itemContainersCat.cover;
                    // A null or empty cover sets the placeholder directly without issuing a
                    // request. With a URL, the image is resized to the card size and
                    // center-cropped, and the placeholder shows while loading and on error.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        ImageRequest request = ImageLoader.get().load(imageUrl);
                        request.spec.resize(cardWidth, cardHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(movieRatingCardHolder.moviePoster, null);
                    } else {
                        movieRatingCardHolder.moviePoster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception exception) {
                    // Load failures leave the poster unchanged
                    Random random = RandomHolder.random;
                }
                // Unlike kind 0, the listener receives the holder rather than the item, together
                // with dispatch code 18.
                movieRatingCardHolder.movieCard.setOnClickListener(new DispatchClickListener(18, this, movieRatingCardHolder));
                return;
            }
            // Mirrors kind 1 but reads MovieItem data into MovieStarCardHolder views and
            // dispatches code 19.
            case 2: {
                MovieStarCardHolder movieStarCardHolder = (MovieStarCardHolder) holder;
                MovieItem itemContainersMovie = (MovieItem) ((List) primary).get(position);
                movieStarCardHolder.moviePoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                movieStarCardHolder.moviePoster.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                movieStarCardHolder.movieCard.setLayoutParams(new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                movieStarCardHolder.movieTitle.setVisibility(Boolean.TRUE.equals((Boolean) extra) ? View.VISIBLE : View.GONE);
                String title = itemContainersMovie.title;
                String rating = itemContainersMovie.rating;
                movieStarCardHolder.movieTitle.setText(title);
                if (!rating.isEmpty() && rating.equals("0")) {
                    movieStarCardHolder.starContainer.setVisibility(View.GONE);
                } else {
                    movieStarCardHolder.starContainer.setVisibility(View.VISIBLE);
                    movieStarCardHolder.movieRating.setText(rating);
                }
                try {
                    String imageUrl = itemContainersMovie.cover;
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        ImageRequest request = ImageLoader.get().load(imageUrl);
                        request.spec.resize(cardWidth, cardHeight);
                        request.centerCrop();
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(movieStarCardHolder.moviePoster, null);
                    } else {
                        movieStarCardHolder.moviePoster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception exception) {
                    // Load failures leave the poster unchanged
                    Random random = RandomHolder.random;
                }
                movieStarCardHolder.movieCard.setOnClickListener(new DispatchClickListener(19, this, movieStarCardHolder));
                return;
            }
            case 3: {
                // No layout params are set here, because the holder receives cardWidth and
                // cardHeight when onCreateViewHolder builds it.
                MovieRatingHolder catRatingHolder = (MovieRatingHolder) holder;
                ShowItem itemContainersCat = (ShowItem) ((List) primary).get(position);
                catRatingHolder.titleView.setVisibility(Boolean.TRUE.equals((Boolean) extra) ? View.VISIBLE : View.GONE);
                String title = itemContainersCat.title;
                String rating = itemContainersCat.rating;
                catRatingHolder.titleView.setText(title);
                if (!rating.isEmpty() && rating.equals("0")) {
                    catRatingHolder.starLayout.setVisibility(View.GONE);
                } else {
                    catRatingHolder.starLayout.setVisibility(View.VISIBLE);
                    catRatingHolder.ratingView.setText(rating);
                }
                try {
                    String imageUrl = itemContainersCat.cover;
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        ImageRequest request = ImageLoader.get().load(imageUrl);
                        request.spec.resize(cardWidth, cardHeight);
                        request.centerCrop();
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        // Requests a 16-bit RGB_565 bitmap, which takes 2 bytes per pixel instead
                        // of 4 for ARGB_8888, and sets the lightweight flag; kinds 1 and 2 load at
                        // default settings.
                        request.useRgb565();
                        request.lightweight = true;
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(catRatingHolder.posterView, null);
                    } else {
                        catRatingHolder.posterView.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception exception) {
                    // Unlike kinds 1 and 2, a failure while building the request falls back to the
                    // placeholder here.
                    catRatingHolder.posterView.setImageResource(R.drawable.placeholder_vertical);
                }
                catRatingHolder.cardView.setOnClickListener(new DispatchClickListener(20, this, catRatingHolder));
                return;
            }
            default: {
                // Same as kind 3 but reads MovieItem data and dispatches code 28; any kind other
                // than 0 to 3 lands in this branch.
                MovieRatingHolder movieRatingHolder = (MovieRatingHolder) holder;
                MovieItem itemContainersMovie = (MovieItem) ((List) primary).get(position);
                movieRatingHolder.titleView.setVisibility(Boolean.TRUE.equals((Boolean) extra) ? View.VISIBLE : View.GONE);
                String title = itemContainersMovie.title;
                String rating = itemContainersMovie.rating;
                movieRatingHolder.titleView.setText(title);
                if (!rating.isEmpty() && rating.equals("0")) {
                    movieRatingHolder.starLayout.setVisibility(View.GONE);
                } else {
                    movieRatingHolder.starLayout.setVisibility(View.VISIBLE);
                    movieRatingHolder.ratingView.setText(rating);
                }
                try {
                    String imageUrl = itemContainersMovie.cover;
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        ImageRequest request = ImageLoader.get().load(imageUrl);
                        request.spec.resize(cardWidth, cardHeight);
                        request.centerCrop();
                        Bitmap.Config config = Bitmap.Config.RGB_565;
                        request.useRgb565();
                        request.lightweight = true;
                        request.placeholder(R.drawable.placeholder_vertical);
                        request.error(R.drawable.placeholder_vertical);
                        request.into(movieRatingHolder.posterView, null);
                    } else {
                        movieRatingHolder.posterView.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception exception) {
                    movieRatingHolder.posterView.setImageResource(R.drawable.placeholder_vertical);
                }
                movieRatingHolder.cardView.setOnClickListener(new DispatchClickListener(28, this, movieRatingHolder));
                return;
            }
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every kind inflates the same row_list_movie layout and differs only in the holder class
        // that wraps it; kinds 3 and 4 also pass the card size into the holder.
        switch (kind) {
            case 0:
                return new MovieCardHolder(BundleHelper.inflate(parent, R.layout.row_list_movie, parent, false));
            case 1: {
                View view = BundleHelper.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieRatingCardHolder(view);
            }
            case 2: {
                View view = BundleHelper.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieStarCardHolder(view);
            }
            case 3: {
                View view = BundleHelper.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieRatingHolder(view, cardWidth, cardHeight);
            }
            default: {
                View view = BundleHelper.inflate(parent, R.layout.row_list_movie, parent, false);
                return new MovieRatingHolder(view, cardWidth, cardHeight);
            }
        }
    }
}
