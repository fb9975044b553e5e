/*
 * Handles taps on VibeUIActivity's menu entries by mode. Modes 1 and 2 switch the ViewPager page
 * and look up the live TV or series fragment now shown. That fragment then loads its data, or
 * reveals its empty view when no date is stored, and mode 0 only switches the page. Mode 3 builds
 * the menu dialog in the static DialogHelper.dialog slot, as a two-column grid whose items depend
 * on whether live data exists. Any other mode opens notifications.
 */
package app.welmetro.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.nemosofts.utils.DeviceUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiEventHandler;
import app.callbacks.SettingsClickListener;
import app.dialogs.DialogHelper;
import app.lists.HomeListAdapter;

import fragment.LiveTvFragment;
import fragment.SeriesFragment;
import ui.ActivityHelper;
import models.MenuItem;
import listeners.AdapterCallback;
import text.StringUtils;
import utils.DialogUtils;

import java.util.ArrayList;

import lantevik.welmetro.activity.NotificationsActivity;
import lantevik.welmetro.activity.ui.VibeUIActivity;

import store.cood.istar.R;

public final class VibeMenuClickListener implements View.OnClickListener {

    private final int mode;
    private final VibeUIActivity activity;

    public VibeMenuClickListener(VibeUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.viewPager.setCurrentItem(0);
                break;
            case 1:
                activity.viewPager.setCurrentItem(1);
                // The tag joins the "android:switcher:" prefix, the container id and the current
                // page index, the pattern FragmentPagerAdapter uses to tag the fragments it
                // creates.
                LiveTvFragment fragmentLiveTv = (LiveTvFragment) activity.getSupportFragmentManager().findFragmentByTag(StringUtils.createBuilder(R.id.container, "android:switcher:", ":").append(activity.viewPager.getCurrentItem()).toString());
                // The lookup returns null when the pager has not created that page yet, and then
                // the tap only switches the page.
                if (fragmentLiveTv != null) {
                    // A load already in progress is left alone, so repeated taps do not start
                    // another one.
                    if (!fragmentLiveTv.isLoading) {
                        // An empty date_tv means nothing is stored, so the empty view is shown
                        // instead of loading; on a TV box it also takes focus so the remote lands
                        // on it.
                        if (fragmentLiveTv.spHelper.getPref("date_tv").isEmpty()) {
                            fragmentLiveTv.emptyView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isTvBox(fragmentLiveTv.requireContext()))
                                fragmentLiveTv.emptyView.requestFocus();
                        } else {
                            fragmentLiveTv.loadData();
                        }
                    }
                }
                break;
            case 2:
                activity.viewPager.setCurrentItem(2);
                SeriesFragment fragmentSeries = (SeriesFragment) activity.getSupportFragmentManager().findFragmentByTag(StringUtils.createBuilder(R.id.container, "android:switcher:", ":").append(activity.viewPager.getCurrentItem()).toString());
                if (fragmentSeries != null) {
                    if (!fragmentSeries.isLoading) {
                        if (fragmentSeries.spHelper.getPref("date_series").isEmpty()) {
                            fragmentSeries.emptyView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isTvBox(fragmentSeries.requireContext()))
                                fragmentSeries.emptyView.requestFocus();
                        } else {
                            // The series branch follows the same rules as the live one, keyed on
                            // date_series.
                            fragmentSeries.loadData();
                        }
                    }
                }
                break;
            case 3:
                // The handler with mode 9 goes, together with the item list, into the
                // AdapterCallback that the grid adapter receives.
                MultiEventHandler handler = new MultiEventHandler(activity, 9);
                if (!activity.isFinishing()) {
                    // Only one dialog lives in the static DialogHelper.dialog field, so any open
                    // one is dismissed and the field cleared before a new dialog takes its place.
                    if (DialogHelper.dialog != null) {
                        DialogHelper.dismissDialog();
                        DialogHelper.dialog = null;
                    }
                    DialogHelper.dialog = new Dialog(activity);
                    DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHelper.dialog.setContentView(R.layout.dialog_menu);
                    DialogHelper.dialog.setCancelable(true);

                    DialogHelper.dialog.findViewById(R.id.ll_close).setOnClickListener(new SettingsClickListener(13));
                    DialogHelper.dialog.findViewById(R.id.ll_dialog).setOnClickListener(new SettingsClickListener(14));

                    RecyclerView menuList = DialogHelper.dialog.findViewById(R.id.rv_dialog);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                    gridLayoutManager.setSpanCount(2);
                    menuList.setLayoutManager(gridLayoutManager);
                    menuList.setNestedScrollingEnabled(false);

                    // The same list goes to the adapter and to AdapterCallback, so the positions
                    // shown and the positions handled refer to the same items.
                    ArrayList<MenuItem> menuItems = new ArrayList<>();
                    menuItems.add(new MenuItem(activity.getResources().getString(R.string.profile), R.drawable.ic_outline_person));
                    menuItems.add(new MenuItem(activity.getResources().getString(R.string.logout), R.drawable.ic_people));
                    menuItems.add(new MenuItem(activity.getResources().getString(R.string.download), R.drawable.iv_downloading));
                    menuItems.add(new MenuItem(activity.getResources().getString(R.string.settings), R.drawable.ic_player_setting));

                    new ActivityHelper(activity);
                    // date_tv is read directly from the app's private SharedPreferences file, and
                    // a missing value defaults to "", which hides the three live entries below.
                    SharedPreferences pref = activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
                    pref.edit();
                    if (!pref.getString("date_tv", "").isEmpty()) {
                        menuItems.add(new MenuItem(activity.getResources().getString(R.string.menu_live_with_epg), R.drawable.ic_note));
                        menuItems.add(new MenuItem(activity.getResources().getString(R.string.menu_catch_up), R.drawable.ic_timer_start));
                        menuItems.add(new MenuItem(activity.getResources().getString(R.string.menu_multiple_screen), R.drawable.ic_multiple_screen));
                    }

                    // Reload data always comes last: position 4 when there is no live data (5
                    // items), and position 7 when the three live entries are present (8 items).
                    menuItems.add(new MenuItem(activity.getResources().getString(R.string.reload_data), R.drawable.ic_reset));
                    HomeListAdapter menuAdapter = new HomeListAdapter(activity, menuItems, new AdapterCallback(activity, menuItems, handler, 5));
                    menuList.setAdapter(menuAdapter);

                    DialogUtils.setBackground(DialogHelper.dialog, android.R.color.transparent);
                    // The window is fetched before show so the animation style applies from the
                    // first appearance.
                    DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation; //style id
                    DialogHelper.dialog.show();
                    // On a TV box, focus moves to the grid so the remote can move through items
                    // right away.
                    if (DeviceUtils.isTvBox(activity))
                        menuList.requestFocus();

                    // The width fills the screen and the height wraps the grid; the null check
                    // covers a dialog that has no window.
                    Window window = DialogHelper.dialog.getWindow();
                    if (window != null)
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                // Any mode other than 0 to 3 opens NotificationsActivity.
                activity.startActivity(new Intent(activity, NotificationsActivity.class));
                break;
        }
    }
}
