/*
 * Handles a click by running one of four handlers picked by actionType, and casts the three Object
 * fields differently in each case. Callers must therefore pass target, data and extra in the types
 * that case expects. Case 0 toggles a category's selected flag, swaps its checkbox icon, and adds
 * or removes the category id in a per-type filter list through the filter screen's helper. Case 1
 * hides a notification: it saves the id to shared preferences and drops the row from the shared
 * list. Case 2 switches the radio category and starts a reload. Any other value checks a report
 * message and sends it.
 */
package app.lists;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ImageLoadListener;
import app.callbacks.RadioSelectionCallback;
import app.callbacks.RadioLoadTask;
import app.data.SharedData;
import app.helpers.Callback;
import app.support.ActivityRef;
import model.CategoryItem;
import app.models.NotificationItem;
import app.tasks.StatusLoadTask;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashSet;

import lantevik.welmetro.activity.FilterCategoriesActivity;
import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.RadioActivity;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;

import store.cood.istar.R;

public final class ActionClickListener implements View.OnClickListener {
    public final Object data;
    public final Object target;
    public final Object extra;
    /**
     * Picks the branch in onClick. Only 0, 1 and 2 have their own cases; every other value,
     * including a negative one, goes to the report branch.
     */
    public final int actionType;

    /**
     * Parameter order is target, data, extra, actionType. A mismatch with a case's casts is not
     * caught here; it throws ClassCastException when the view is clicked.
     */
    public ActionClickListener(Object target, Object data,Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                // Case 0 expects target to be a DeviceAdapter, data a CategoryItem and extra a
                // CheckboxViewHolder.
                DeviceAdapter deviceAdapter = (DeviceAdapter) target;
                CategoryItem category = (CategoryItem) data;
                CheckboxViewHolder viewHolder = (CheckboxViewHolder) extra;
                // The model flag is flipped first so the icon, the filter write and the toast all
                // read the new state. For example, an unselected item becomes selected, gets the
                // checked icon and is added to the filter.
                boolean isSelected = category.selected;
                isSelected = !isSelected;
                category.selected = isSelected;

                viewHolder.checkImage.setImageResource(Boolean.TRUE.equals(isSelected)?R.drawable.ic_checkbox:R.drawable.ic_checkbox_blank);
                // The filter screen is reached through the adapter's callback, whose screen field
                // must hold the FilterCategoriesActivity.
                androidx.media3.decoder.mpegh.ScreenCallback filterCallback = (androidx.media3.decoder.mpegh.ScreenCallback) deviceAdapter.callback;
                boolean checked = category.selected;
                String categoryId = category.id;
                FilterCategoriesActivity filterActivity = (FilterCategoriesActivity) filterCallback.screen;
                // The flag is set on every toggle, even when a second click undoes the first.
                filterActivity.isChanged = true;
                ConnectivityHelper dbHelper = filterActivity.dbHelper;
                // Each content type keeps its own filter list
                String filterKey;
                // Any type other than series or movie maps to the live filter list. A null type
                // throws in this switch.
                switch (filterActivity.type) {
                    case "series":
                        filterKey = "filter_series";
                        break;
                    case "movie":
                        filterKey = "filter_movie";
                        break;
                    default:
                        filterKey = "filter_live";
                        break;
                }
                if (checked) {
                    dbHelper.addFilter(filterKey, categoryId);
                } else {
                    dbHelper.removeFilter(filterKey, categoryId);
                }
                Toasty.makeText(filterActivity, filterActivity.getString(checked ? R.string.list_success : R.string.list_remove_success), 1);
                break;
            case 1:
                // Case 1 expects target to be a MenuAdapter, data a NotificationViewHolder and
                // extra a NotificationItem.
                MenuAdapter listAdapter = (MenuAdapter) target;
                NotificationViewHolder notificationHolder = (NotificationViewHolder) data;
                NotificationItem notification = (NotificationItem) extra;

                int position = notificationHolder.b();
                // The holder can report NO_POSITION while its row is being removed or the data is
                // changing. Skipping in that case avoids removing the wrong index.
                if (position != RecyclerView.NO_POSITION) {
                    NotificationsActivity notificationsActivity = (NotificationsActivity) ((ActivityRef) listAdapter.callback).owner;
                    SessionPrefs prefs = notificationsActivity.sharedPref;
                    String notificationId = notification.id;
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.editor;
                    // Only a non-empty id is written to preferences. A notification without an id
                    // is still removed from the shared list below.
                    if (notificationId != null && !notificationId.isEmpty()) {
                        // The stored set is copied into a new HashSet before adding, because the
                        // set returned by getStringSet must not be changed in place. A missing key
                        // starts from an empty set.
                        HashSet<String> hiddenIds = new HashSet<>(prefs.prefs.getStringSet("hidden_notify_ids", new HashSet<>()));
                        hiddenIds.add(notificationId);
                        editor.putStringSet("hidden_notify_ids", hiddenIds);
                        editor.apply();
                    }
                    ArrayList<?> notifications = SharedData.notificationList;
                    // position indexes SharedData.notificationList directly, so the activity's
                    // adapter must show that same list in the same order.
                    notifications.remove(position);
                    notificationsActivity.adapter.notifyItemRemoved(position);
                    // Rows after the removed one are rebound so their positions shift. For
                    // example, removing index 2 leaves 5 items, so 3 rows from index 2 are
                    // refreshed. Math.max stops the count from going negative.
                    notificationsActivity.adapter.notifyItemRangeChanged(position, Math.max(0, notifications.size() - position));
                    notificationsActivity.setEmpty();
                }
                break;
            case 2:
                // Case 2 expects target to be an adapter.CategoryAdapter, data the chosen
                // CategoryItem and extra its CategoryViewHolder.
                adapter.CategoryAdapter categoryAdapter = (adapter.CategoryAdapter) target;
                CategoryItem radioCategory = (CategoryItem) data;
                CategoryViewHolder holder = (CategoryViewHolder) extra;

                RadioSelectionCallback radioListener = categoryAdapter.listener;
                holder.b();
                RadioActivity radioActivity = radioListener.activity;
                CookieManager manager = RadioActivity.cookieManager;
                // The category id is stored on the activity before the RadioLoadTask is created
                // and run.
                radioActivity.selectedCategory = radioCategory.id;
                new RadioLoadTask(radioActivity, 1).execute();
                // Records the new selected index and redraws every row so the earlier highlight is
                // cleared.
                categoryAdapter.selectedIndex = holder.b();
                categoryAdapter.notifyDataSetChanged();
                break;
            default:
                // The default case expects target to be a Callback, data the message EditText and
                // extra the post id String.
                Callback reportCallback = (Callback) target;
                EditText messageInput = (EditText) data;
                String postId = (String) extra;
                Activity activity= (Activity) reportCallback.activity;
                AdsHelper jsonUtil= (AdsHelper) reportCallback.jsonUtil;
                SessionPrefs sessionPrefs= (SessionPrefs) reportCallback.sessionPrefs;
                // Whitespace-only input counts as empty: the field shows an error, takes focus,
                // and nothing is sent.
                if (messageInput.getText().toString().trim().isEmpty()){
                    messageInput.setError(activity.getString(R.string.please_describe_the_problem));
                    messageInput.requestFocus();
                } else {
                    // The untrimmed text is sent, so leading and trailing spaces are kept.
                    String message = messageInput.getText().toString();
                    // Without a connection, a short toast is shown and the method returns before
                    // any request is built.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toast.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Builds a post_report request from the post id, the message and the session's
                    // stored username and password, then runs it in a StatusLoadTask whose
                    // listener wraps the report callback with code 12.
                    new StatusLoadTask(new ImageLoadListener(reportCallback, 12), jsonUtil.buildRequest("post_report", postId, message,sessionPrefs.getUsername(),sessionPrefs.getPassword())).execute();
                }
                break;
        }
    }
}
