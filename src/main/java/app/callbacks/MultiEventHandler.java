/*
 * Serves many unrelated callback interfaces from one class. The constructor stores an untyped
 * target and a kind code, and each interface method casts the target to the type it expects.
 * accept, k, l and g also branch on kind while the other methods ignore it, so the target given at
 * construction must match the method that will be called. Roles include syncing EPG scrolling,
 * signing in saved playlists, logging out, filling a category map, setting a reward flag, creating
 * instances from constructors or classes, and matching event names against campaign triggers.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.lists.EpgTimelineAdapter;
import app.dialogs.ClickHandler;
import app.dialogs.Dismissable;
import app.dialogs.WelcomeDialog;
import model.CategoryItem;
import app.models.LoginRequest;
import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.VibeUIActivity;
import lantevik.welmetro.utils.helper.CategoryEntry;
import lantevik.welmetro.utils.helper.ConnectivityHelper;
import lantevik.welmetro.utils.helper.EntryListener;
import lantevik.welmetro.utils.helper.RewardHelper;
import lantevik.welmetro.utils.helper.SessionPrefs;
import lantevik.welmetro.utils.view.SyncHorizontalScrollView;
import tasks.ApiTask;
import util.RandomHolder;

import store.cood.istar.R;

public final class MultiEventHandler implements ClickHandler, fa.m_2,
        b3.i_2, x1.j_2, l4.a0_2, y1.s_2, sk.a_2, t8.e_2, f8.s1_2,
        l4.f1_2, OnUserEarnedRewardListener, EntryListener, l4.h1_2,
        ci.b_2, Dismissable, ci.d_2 {

    /**
     * Selects a branch inside accept, k, l and g; no other method reads it.
     */
    public final int kind;
    /**
     * Its runtime type must suit the method invoked, or the cast in that method throws
     * ClassCastException.
     */
    public final Object target;

    public MultiEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 15:
                i2.k pair1 = (i2.k) arg;
                y7.f_2 task = (y7.f_2) target;
                pair1.a(task);
                break;
            case 21:
                l4.n1 window = (l4.n1) arg;
                window.setPlaybackParameters((u1.o0_2) target);
                break;
            case 27:
                o9.b_2 b2 = (o9.b_2) target;
                la.j_2 config = (la.j_2) arg;
                // Collects the non-empty event names of every trigger in every campaign; the set
                // drops duplicates.
                HashSet set = new HashSet();
                for (ka.c_2 campaign : (Iterable<ka.c_2>) config.q()) {
                    for (e9.j_2 trigger : (Iterable<e9.j_2>) campaign.t()) {
                        if (!TextUtils.isEmpty(trigger.n().o())) {
                            set.add(trigger.n().o());
                        }
                    }
                }
                // More than 50 names is only reported; the full set is still passed to m below.
                if (set.size() > 50) {
                    com.bumptech.glide.f_2.v("Too many contextual triggers defined - limiting to 50");
                }
                com.bumptech.glide.f_2.u("Updating contextual triggers for the following analytics events: " + set);
                b2.c.m(set);
                break;
            default:
                o9.u0_2 u0 = (o9.u0_2) target;
                la.j_2 firebaseConfig = (la.j_2) arg;
                f2.e0_2 prefsHelper = u0.a;
                // Once b is true this branch does nothing. While c is set, d is incremented on
                // each call, so starting from 0 the fifth call clears c and stores "fresh_install"
                // as false.
                if (!u0.b) {
                    if (u0.c && ++u0.d >= 5) {
                        u0.c = false;
                        prefsHelper.V("fresh_install", false);
                    }
                    Iterator it = firebaseConfig.q().iterator();
                    while (it.hasNext()) {
                        // The first campaign whose q() is true sets b and stores "test_device" as
                        // true, which disables this whole branch on later calls.
                        if (((ka.c_2) it.next()).q()) {
                            u0.b = true;
                            prefsHelper.V("test_device", true);
                            com.bumptech.glide.f_2.v("Setting this device as a test device");
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Ignores keyTarget and forwards only the window to the target's accept.
     */
    @Override
    public void b(l4.n1 window, l4.t_2 keyTarget) {
        ((x1.j_2) target).accept(window);
    }

    @Override
    public long e(long gridTime) {
        b3.w_2 provider = (b3.w_2) target;
        // The multiplication happens before the division, so no fraction is lost early; for
        // example, 2,500,000 * 48,000 / 1,000,000 = 120,000, which is then passed to k with 0 and
        // j - 1.
        return x1.h0_2.k(gridTime * provider.e / 1000000L, 0L, provider.j - 1L);
    }

    @Override
    public void putEntry(CategoryEntry entry) {
        // An entry with an id already in the map replaces the earlier item.
        HashMap map = (HashMap) target;
        String key = entry.id;
        map.put(key, new CategoryItem(key, entry.name));
    }

    @Override
    public void handle() {
        VibeUIActivity activity = (VibeUIActivity) target;
        activity.viewPager.setCurrentItem(0);
        activity.recreate();
    }

    @Override
    public void k(long inputEventName, x1.v_2 presentationTimeUs) {
        switch (kind) {
            case 16:
                b3.b_2.f(inputEventName, presentationTimeUs, ((i4.d0_2) target).c);
                break;
            default:
                b3.b_2.g(inputEventName, presentationTimeUs, ((i4.d0_2) target).c);
                break;
        }
    }

    @Override
    public void dismiss() {
        Activity activity = (Activity) target;
        Intent intent = new Intent(activity, UsersListActivity.class);
        SessionPrefs session = new SessionPrefs(activity);
        // A logged-in session has its stored data cleared, then the session itself; otherwise the
        // users list opens with "from" set to "app" and no flags.
        if (session.isLogged()) {
            new ConnectivityHelper(activity, 0).clearData();
            session.clearSession();
            // NEW_TASK together with CLEAR_TASK discards the whole back stack, so Back cannot
            // return to screens of the logged-out session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public Object l() {
        switch (kind) {
            case 6:
                Constructor<?> ctor = (Constructor<?>) target;
                Object instance = null;
                try {
                    // A null argument array is treated by reflection as no arguments, matching a
                    // no-arg constructor.
                    instance = ctor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" +
                            ha.c_2.b(ctor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the constructor is unwrapped and its cause handed
                    // to e; if e returns normally, instance stays null and null is returned.
                    Throwable cause = e.getCause();
                    w8.c_2.e("Failed to invoke constructor '" +
                            ha.c_2.b(ctor) + "' with no args", cause);
                } catch (IllegalAccessException e) {
                    m8.b_2 errorLogger = ha.c_2.a;
                    w8.c_2.e(
                            "Unexpected IllegalAccessException occurred (Gson " +
                                    "2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work " +
                                    "correctly. If you are not using ReflectionAccessFilter, report this to the " +
                                    "Gson maintainers.",
                            e);
                }
                return instance;
            default:
                Class<?> type = (Class<?>) target;
                try {
                    // Any exception from the creator is wrapped in a RuntimeException that names
                    // the type.
                    Object newInstance = fa.s_2.a.a(type);
                    return newInstance;
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type +
                            ". Registering an InstanceCreator or a TypeAdapter for this type, " +
                            "or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    public void openPlaylistAt(int index) {
        UsersListActivity activity = (UsersListActivity) target;
        // The index must lie within userList; otherwise only a toast showing the index appears.
        if (index >= 0 && index < activity.userList.size()) {
            // Types "xui" and "stream" sign in with the stored user name and password, "playlist"
            // loads the stored URL, and any other type returns without doing anything.
            if (!((LoginRequest) activity.userList.get(index)).type.equals("xui") &&
                    !((LoginRequest) activity.userList.get(index)).type.equals("stream")) {
                if (!((LoginRequest) activity.userList.get(index)).type.equals("playlist")) {
                    return;
                }
                String name = ((LoginRequest) activity.userList.get(index)).name;
                String url = ((LoginRequest) activity.userList.get(index)).url;
                // Connectivity is checked before any dialog or task is created, so an offline
                // click creates nothing.
                if (!NetworkUtils.isConnected(activity)) {
                    Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                    return;
                }
                WelcomeDialog welcomeDialog = new WelcomeDialog(activity, name);
                // Playlists use the URL form of ApiTask with browse flag false, the same form the
                // add-playlist screen uses in URL mode, with a listener of kind 14.
                new ApiTask(activity, false, url,
                        new l9.SignInListener(activity, welcomeDialog, name, 14)).execute();
                return;
            }
            LoginRequest loginRequest = (LoginRequest) activity.userList.get(index);
            if (!NetworkUtils.isConnected(activity)) {
                Toasty.makeText(activity, activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT);
                return;
            }
            WelcomeDialog welcomeDialog2 = new WelcomeDialog(activity, loginRequest.name);
            // Accounts use the other ApiTask constructor, with login parameters built from
            // userName and userPass and a listener of kind 15.
            new ApiTask(new l9.SignInListener(activity, welcomeDialog2, loginRequest, 15),
                    loginRequest.url, RandomHolder.buildLoginParams(loginRequest.userName, loginRequest.userPass)).execute();
            return;
        }
        int i = UsersListActivity.currentPosition;
        Toasty.makeText(activity, "Position out of bounds: " + index, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean test(Object event) {
        String targetEvent = (String) target;
        ka.c_2 campaign = (ka.c_2) event;
        // "ON_FOREGROUND" matches any campaign whose q() is true without looking at its triggers;
        // otherwise a trigger matches when either o() as text or n().o() equals the event name.
        if (targetEvent.equals("ON_FOREGROUND") && campaign.q()) {
            return true;
        }
        for (e9.j_2 trigger : (Iterable<e9.j_2>) campaign.t()) {
            if (trigger.o().toString().equals(targetEvent) ||
                    trigger.n().o().equals(targetEvent)) {
                com.bumptech.glide.f_2.u("The event " + targetEvent + " is contained in the list of triggers");
                return true;
            }
        }
        return false;
    }

    @Override
    public Object j(Object predicate, Object contents) {
        f8.x1_2 x1 = (f8.x1_2) target;
        // The casts do not copy anything; the same contents object is used as a List.
        List list = (List) (Collection) contents;
        EntryMapper timeline = x1.x;
        return f8.s_2.x(list, new f8.o1_2(timeline, predicate));
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardHelper) target).rewarded = true;
    }

    @Override
    public Object i(al.n_2 callback) {
        return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) target, callback);
    }

    @Override
    public Object g(l4.b0_2 player, l4.t_2 keyTarget, int flags) {
        switch (kind) {
            case 20:
                return player.l(keyTarget, (f8.m0_2) target);
            default:
                l4.f1_2 listener = (l4.f1_2) target;
                com.google.common.util.concurrent.r0_2 completed = com.google.common.util.concurrent.r0_2.t;
                // When j() is false, the target's b is called before q runs; in both cases the
                // static r0_2.t is returned.
                if (!player.j()) {
                    listener.b(player.t, keyTarget);
                    l4.j1_2.q(player, keyTarget, flags, new l4.t1(0));
                }
                return completed;
        }
    }

    @Override
    public void scrollEpgTo(int offset, SyncHorizontalScrollView scrollView) {
        // The adapter's listener must itself hold an EPGOneActivity as its target; this chain of
        // casts reaches the screen that owns the timeline.
        EPGOneActivity activity = (EPGOneActivity) ((EpgTimelineAdapter) target).listener.target;
        int i = EPGOneActivity.NONE;
        activity.syncScroll(offset, scrollView);
    }

    @Override
    public void a(l4.s_2 listener, int id) throws RemoteException {
        // Passes id and the target to the listener's l; a RemoteException from that call
        // propagates to the caller.
        listener.l(id, (u1.q0_2) target);
    }
}
