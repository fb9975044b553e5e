/*
 * Serves four kinds of list from one class; the constructor used fixes the final mode field. The
 * modes are 0 for MovieItem banners, 1 for ShowItem banners, 2 for a menu grid and 3 for a
 * settings grid. Every override switches on mode, so for each mode the holder made in
 * onCreateViewHolder must match the cast in onBindViewHolder. Column width comes from DeviceUtils
 * with 2 or 4 as its second argument, and item height is derived from it. Taps go to
 * DispatchClickListener with code 6 or 7 in the media modes, and to MenuClickListener with mode 2
 * or 3 in the menu modes.
 */
package app.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.material.ImageViewRound;
import androidx.nemosofts.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.callbacks.DispatchClickListener;
import app.welmetro.callbacks.ImageLoadCallback;
import listeners.AdapterCallback;
import models.MenuItem;
import models.MovieItem;
import models.ShowItem;
import lantevik.welmetro.activity.SettingActivity;
import store.cood.istar.R;
import util.RandomHolder;
import version.ItemCallback;

public final class HomeListAdapter extends e5.i0_2 {

    /**
     * Set once by the constructor to a value from 0 to 3; the default branches handle mode 3.
     */
    public final int mode;
    /**
     * A raw List whose element type depends on mode: MovieItem, ShowItem, or MenuItem for both
     * menu modes.
     */
    public final List items;
    /**
     * Typed as Object so each constructor can store its own listener type: AdapterListenerPair,
     * AdapterCallback or ItemCallback.
     */
    public final Object listener;
    /**
     * Fixed at construction; itemHeight is a third of columnWidth in modes 0 to 2 and 0.6 of it in
     * mode 3.
     */
    public final int columnWidth, itemHeight;

    /**
     * Movie banner mode, with 2 as the column argument and stable ids turned on.
     */
    public HomeListAdapter(Context context, ArrayList<MovieItem> list, AdapterListenerPair itemListener) {
        mode = 0;
        items = list;
        listener = itemListener;

        columnWidth = DeviceUtils.getColumnWidth(context, 2, 0);
        // Integer division; for example, a width of 600 gives a height of 200, and 601 also gives
        // 200.
        itemHeight = columnWidth / 3;

        // Only the two media constructors turn on stable ids, which matches getItemId returning
        // the position for modes 0 and 1.
        setHasStableIds(true);
    }

    /**
     * The byte parameter is never read. Both list constructors erase to ArrayList plus
     * AdapterListenerPair, so it is what lets this overload compile beside the MovieItem one.
     */
    public HomeListAdapter(Context context, ArrayList<ShowItem> mSeries, AdapterListenerPair itemListener, byte flag) {
        // Series mode matches mode 0 in width, height and stable ids; only the item type and the
        // holder differ.
        mode = 1;
        items = mSeries;
        listener = itemListener;

        columnWidth = DeviceUtils.getColumnWidth(context, 2, 0);
        itemHeight = columnWidth / 3;

        setHasStableIds(true);
    }

    /**
     * Menu mode; unlike the media modes it does not call setHasStableIds.
     */
    public HomeListAdapter(Context context, ArrayList<MenuItem> list, AdapterCallback itemListener) {
        mode = 2;
        items = list;
        listener = itemListener;

        // Uses 4 instead of 2 as the column argument but keeps the one-third height; for example,
        // a width of 240 gives 80.
        columnWidth = DeviceUtils.getColumnWidth(context, 4, 0);
        itemHeight = columnWidth / 3;
    }

    /**
     * Settings mode takes a SettingActivity and an ItemCallback and also leaves stable ids off.
     */
    public HomeListAdapter(SettingActivity activity, ArrayList<MenuItem> list, ItemCallback itemListener) {
        mode = 3;
        items = list;
        listener = itemListener;

        columnWidth = DeviceUtils.getColumnWidth(activity, 4, 0);
        // Taller cells than the other modes; for example, a width of 240 gives (int) (240 * 0.6) =
        // 144.
        itemHeight = (int) (columnWidth * 0.6);
    }

    @Override
    public final e5.g1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (mode) {
            case 0: {
                // Modes 0 and 1 inflate the same row_list_movie_banner layout but wrap it in
                // different holders, MoviePosterHolder here and MovieBannerViewHolder below, to
                // match the casts in binding.
                v = helpers.BundleHelper.inflate(parent, R.layout.row_list_movie_banner, parent, false);
                return new MoviePosterHolder(v);
            }
            case 1: {
                v = helpers.BundleHelper.inflate(parent, R.layout.row_list_movie_banner, parent, false);
                return new MovieBannerViewHolder(v);
            }
            case 2: {
                v = helpers.BundleHelper.inflate(parent, R.layout.row_list_menu, parent, false);
                MenuViewHolder holder = new MenuViewHolder(v);

                // MenuViewHolder's constructor finds no views, so its three fields are filled
                // here, right after it is made. If they were not, binding would call setText on a
                // null field.
                holder.layout = v.findViewById(R.id.rl_setting);
                holder.titleText = v.findViewById(R.id.tv_setting);
                holder.iconView = v.findViewById(R.id.iv_setting);
                return holder;
            }
            // Mode 3 lands here; its holder's fields are filled the same way, by ids shared with
            // the menu row but from row_list_setting.
            default: {
                v = helpers.BundleHelper.inflate(parent, R.layout.row_list_setting, parent, false);
                SimpleViewHolder holder = new SimpleViewHolder(v);

                holder.container = v.findViewById(R.id.rl_setting);
                holder.titleView = v.findViewById(R.id.tv_setting);
                holder.imageView = v.findViewById(R.id.iv_setting);
                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(e5.g1_2 holder, int position) {
        int h;
        switch (mode) {
            case 0: {
                MoviePosterHolder movieHolder = (MoviePosterHolder) holder;
                MovieItem movie = (MovieItem) items.get(position);

                ImageViewRound poster = movieHolder.moviePoster;
                ImageViewRound homePoster = movieHolder.homePoster;

                poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The banner is 10% taller than itemHeight; for example, 200 becomes 220, applied
                // to both the poster and the card.
                h = (int) (itemHeight * 1.1);
                poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, h));
                movieHolder.movieCard.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, h));
                movieHolder.movieTitle.setText(movie.title);

                String rating = movie.rating;
                // The star row is hidden only when the rating is exactly "0"; an empty rating
                // leaves it visible with empty text.
                if (!rating.isEmpty() && rating.equals("0")) {
                    movieHolder.starContainer.setVisibility(View.GONE);
                } else {
                    movieHolder.starContainer.setVisibility(View.VISIBLE);
                    movieHolder.movieRating.setText(rating);
                }

                try {
                    String image = movie.cover;
                    // With a cover URL, three separate requests are built: one for each poster
                    // view, and a third with 100 and 100 that is handed an ImageLoadCallback
                    // tagged 1. Without a URL, both views show placeholder_vertical and no
                    // callback request is made.
                    if (image != null && !image.isEmpty()) {
                        oe.g0_2 posterRequest = oe.a0_2.d().e(image);
                        posterRequest.h(R.drawable.placeholder_vertical);
                        posterRequest.d(R.drawable.placeholder_vertical);
                        posterRequest.f(poster, null);

                        oe.g0_2 homePosterRequest = oe.a0_2.d().e(image);
                        homePosterRequest.h(R.drawable.placeholder_vertical);
                        homePosterRequest.d(R.drawable.placeholder_vertical);
                        homePosterRequest.f(homePoster, null);

                        oe.g0_2 callbackRequest = oe.a0_2.d().e(image);
                        callbackRequest.a();
                        callbackRequest.b.a(100, 100);
                        callbackRequest.g(new ImageLoadCallback(movieHolder, 1));
                    } else {
                        poster.setImageResource(R.drawable.placeholder_vertical);
                        homePoster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    // An exception from any of the requests is caught, so the click listener below
                    // is still attached.
                    Random random = RandomHolder.random;
                }

                // Code 6 marks a movie tap; the series branch uses 7.
                movieHolder.movieCard.setOnClickListener(new DispatchClickListener(
                        6, this, movieHolder));
                break;
            }
            case 1: {
                MovieBannerViewHolder movieHolder = (MovieBannerViewHolder) holder;
                // In mode 1 the list holds ShowItem objects; the layout, rating and image steps
                // mirror the movie branch.
                ShowItem series = (ShowItem) items.get(position);
                ImageViewRound poster = movieHolder.poster;
                ImageViewRound homePoster = movieHolder.homePoster;

                poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                h = (int) (itemHeight * 1.1);
                poster.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, h));
                movieHolder.card.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, h));
                movieHolder.titleText.setText(series.title);

                String rating = series.rating;
                // The same rule as for movies: only the exact string "0" hides the stars.
                if (!rating.isEmpty() && rating.equals("0")) {
                    movieHolder.starLayout.setVisibility(View.GONE);
                } else {
                    movieHolder.starLayout.setVisibility(View.VISIBLE);
                    movieHolder.ratingText.setText(rating);
                }

                try {
                    String image = series.cover;
                    if (image != null && !image.isEmpty()) {
                        oe.g0_2 posterRequest = oe.a0_2.d().e(image);
                        posterRequest.h(R.drawable.placeholder_vertical);
                        posterRequest.d(R.drawable.placeholder_vertical);
                        posterRequest.f(poster, null);

                        oe.g0_2 homePosterRequest = oe.a0_2.d().e(image);
                        homePosterRequest.h(R.drawable.placeholder_vertical);
                        homePosterRequest.d(R.drawable.placeholder_vertical);
                        homePosterRequest.f(homePoster, null);

                        oe.g0_2 callbackRequest = oe.a0_2.d().e(image);
                        callbackRequest.a();
                        callbackRequest.b.a(100, 100);
                        // Tag 2 here lets the callback tell a series holder from a movie holder,
                        // which uses tag 1.
                        callbackRequest.g(new ImageLoadCallback(movieHolder, 2));
                    } else {
                        poster.setImageResource(R.drawable.placeholder_vertical);
                        homePoster.setImageResource(R.drawable.placeholder_vertical);
                    }
                } catch (Exception e) {
                    Random random = RandomHolder.random;
                }

                movieHolder.card.setOnClickListener(new DispatchClickListener(
                        7, this, movieHolder));
                break;
            }
            case 2: {
                MenuViewHolder menuHolder = (MenuViewHolder) holder;
                // The cast to ArrayList holds because every menu constructor stored an ArrayList.
                MenuItem item = ((ArrayList<MenuItem>) items).get(position);

                menuHolder.titleText.setText(item.title);

                // Each menu cell is columnWidth by itemHeight, for example 240 by 80.
                menuHolder.layout.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, itemHeight));
                try {
                    // An exception from setImageResource is caught, so the row still gets its
                    // title and click listener.
                    menuHolder.iconView.setImageResource(item.iconRes);
                } catch (Exception e) {
                    Random random = RandomHolder.random;
                }
                // MenuClickListener receives the item, its position and mode 2; the settings
                // branch passes 3.
                menuHolder.layout.setOnClickListener(new MenuClickListener(
                        this, item, position, 2));
                break;
            }
            default: {
                SimpleViewHolder menuHolder = (SimpleViewHolder) holder;
                MenuItem item = ((ArrayList<MenuItem>) items).get(position);

                menuHolder.titleView.setText(item.title);

                // Settings cells are columnWidth by the 0.6 height, for example 240 by 144.
                menuHolder.container.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, itemHeight));
                try {
                    menuHolder.imageView.setImageResource(item.iconRes);
                } catch (Exception e) {
                    Random random = RandomHolder.random;
                }
                menuHolder.container.setOnClickListener(new MenuClickListener(
                        this, item, position, 3));
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the list's size; the cast in the default branch does not change the
        // count.
        switch (mode) {
            case 0: {
                return items.size();
            }
            case 1: {
                return items.size();
            }
            default: {
                return ((ArrayList<MenuItem>) items).size();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0: {
                return position;
            }
            case 1: {
                return position;
            }
            default:
                // The menu modes fall back to the superclass ids, which fits their leaving stable
                // ids off.
                return super.getItemId(position);
        }
    }
}
