/*
 * Links the category list to the EPG screens. A selection first passes through the activity's
 * interstitial ad helper, and a click opens the EPG layout chosen in preferences for the tapped
 * category, passing its id and name.
 */
package app.callbacks;

import android.content.Intent;

import lantevik.welmetro.activity.CategoriesActivity;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.EPGTwoActivity;

import app.listeners.ItemClickListener;
import app.lists.ItemSelectListener;

public final class CategoryItemListener implements ItemClickListener, ItemSelectListener {

    private final CategoriesActivity activity;

    public CategoryItemListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // Goes through the interstitial gate, which then calls onItemClick to open the category.
        activity.adsHelper.showInterAd(position);
    }

    @Override
    public void onItemClick(int position) {
        Intent mIntent;
        // The "is_theme_epg" value 1 opens EPGOneActivity. A value of 2, an unset value (which
        // defaults to 2), or any other value such as 3 opens EPGTwoActivity.
        if (activity.prefs.prefs.getInt("is_theme_epg", 2) == 1) {
            mIntent = new Intent(activity, EPGOneActivity.class);
        }
        else if (activity.prefs.prefs.getInt("is_theme_epg", 2) == 2) {
            mIntent = new Intent(activity, EPGTwoActivity.class);
        }
        else {
            mIntent = new Intent(activity, EPGTwoActivity.class);
        }
        mIntent.putExtra("cat_id", activity.items.get(position).id);
        mIntent.putExtra("cat_name", activity.items.get(position).name);
        activity.startActivity(mIntent);
    }
}
