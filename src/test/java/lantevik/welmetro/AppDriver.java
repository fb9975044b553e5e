package lantevik.welmetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.lists.MenuAdapter;
import lantevik.welmetro.activity.LauncherActivity;
import lantevik.welmetro.utils.helper.AdsHelper;
import model.PlayerItem;
import server.IptvServer;
import store.cood.istar.R;
import tasks.SpeedTestTask;

/** Drives the app under Robolectric against the stand-in server, as a user and the launcher would. */
public final class AppDriver {

    public static final String USER = "demo";
    public static final String PASSWORD = "demo1234";

    private AppDriver() {
    }

    /** Starts the stand-in server and points the app's server settings at it. */
    public static String startServer() throws Exception {
        IptvServer.start(0);
        AdsHelper.panelUrl = IptvServer.baseUrl();
        SpeedTestTask.testUrl = IptvServer.baseUrl() + "uploads/1Mo.dat";
        return IptvServer.baseUrl();
    }

    /** Starts the server and the app as the launcher does; returns the login choice it reaches. */
    public static Activity startApp() throws Exception {
        startServer();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity screen = launch(LauncherActivity.class, intent);
        for (Activity next; (next = follow(screen, 5000)) != null; ) {
            screen = next;
            advance(2500);
        }
        return screen;
    }

    /**
     * From the start, signs in with the Xtream tile, the server's address (the panel's DNS entry)
     * and the given account; returns the screen the sign-in opens.
     */
    public static Activity signIn(String user, String password) throws Exception {
        Activity choice = startApp();
        clickItem(choice.findViewById(R.id.rv_list), 0);
        Activity signIn = follow(choice, 3000);
        ((TextView) signIn.findViewById(R.id.et_user_name)).setText(user);
        ((TextView) signIn.findViewById(R.id.et_login_password)).setText(password);
        signIn.findViewById(R.id.ll_btn_add).performClick();
        return follow(signIn, 8000);
    }

    /** Clicks the row at the position as a user would: the row or its first clickable child. */
    public static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.scrollToPosition(position);
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        clickable(row).performClick();
        settle();
    }

    /** Holds a finger on the view past the long-press time, then lifts it, as a user does. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        advance(ViewConfiguration.getLongPressTimeout() + 200);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** A row as the list shows it after scrolling reused it: bound to first, then to second. */
    public static View rebound(RecyclerView list, int first, int second) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(second));
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, second);
        return holder.itemView;
    }

    /** The view itself when it listens for clicks, else its first descendant that does. */
    public static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The Xtream server address the user types: the stand-in without its trailing slash. */
    public static String serverUrl() {
        return IptvServer.baseUrl().replaceAll("/+$", "");
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and lets background tasks finish, until nothing is left (at most 10 s). */
    public static void settle() {
        waitFor(() -> false, 400);
    }

    /** Runs the main looper, with the clock, until the condition holds; false when it timed out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Moves the clock on, running what was posted for that time. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the activity to start another one and returns that intent, or null. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }

    /** Follows the activity the given one starts, launching it; null when none was started. */
    public static Activity follow(Activity activity, long timeoutMs) throws ClassNotFoundException {
        Intent intent = nextStarted(activity, timeoutMs);
        if (intent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Taps the login choice's tile with the title, as a user does, and returns the screen it opens. */
    public static Activity tapTile(Activity choice, String title) throws ClassNotFoundException {
        RecyclerView tiles = choice.findViewById(R.id.rv_list);
        List<?> items = ((MenuAdapter) tiles.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (((PlayerItem) items.get(i)).title.equals(title)) {
                clickItem(tiles, i);
                return follow(choice, 2000);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file (needs Robolectric's native graphics). */
    public static File screenshot(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
