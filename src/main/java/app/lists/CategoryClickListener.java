/*
 * Opens a category screen for the tapped row of a DeviceAdapter. The category id comes from the
 * adapter's items at the index holder.b() returns. Type 0 starts MovieActivity, and every other
 * type starts SeriesActivity.
 */
package app.lists;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import model.CategoryItem;

import lantevik.welmetro.activity.MovieActivity;
import lantevik.welmetro.activity.SeriesActivity;

/*Ek class jo click callback ko handle karti hai*/
public final class CategoryClickListener implements View.OnClickListener {
    public final int categoryType;
    public final DeviceAdapter adapterRef;
    public final CategoryHolder holderRef;

    public CategoryClickListener(DeviceAdapter adapter, CategoryHolder holder, int type) {
        this.categoryType = type;
        this.adapterRef = adapter;
        this.holderRef = holder;
    }

    @Override
    public void onClick(View v) {
        switch (categoryType) {
            case 0:
                // Only the movie screen gets pageType "online"; both screens receive cat_id.
                DeviceAdapter adapterMovie = adapterRef;
                Context movieContext = (Context) adapterMovie.context;
                Intent iHome = new Intent(movieContext, MovieActivity.class);
                iHome.putExtra("pageType", "online");
                // items must hold CategoryItem objects and context must be a Context, or these
                // casts throw.
                iHome.putExtra("cat_id", ((CategoryItem) adapterMovie.items.get(this.holderRef.b())).id);
                movieContext.startActivity(iHome);
                break;

            default:
                DeviceAdapter adapterSeries = adapterRef;
                Context seriesContext = (Context) adapterSeries.context;
                Intent iSeries = new Intent(seriesContext, SeriesActivity.class);
                iSeries.putExtra("cat_id", ((CategoryItem) adapterSeries.items.get(holderRef.b())).id);
                seriesContext.startActivity(iSeries);
                break;
        }
    }
}
