/*
 * Serves as one callback object for three unrelated interfaces. The final mode field is fixed at
 * construction and chooses the branch inside each method. onApplyWindowInsets pads the given view
 * by its insets. invoke reacts to events on an audio sink object, and most of its modes act only
 * when the event's owner is the sink's current one. l hands out a new empty container. Every
 * switch ends in a default branch, so each method does something for any mode value, even a value
 * meant for another method.
 */
package app.callbacks;

import android.os.SystemClock;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import lantevik.welmetro.activity.SignInCodeActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.SingleStreamActivity;
import lantevik.welmetro.activity.TrialAccountActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.WebActivity;
import lantevik.welmetro.activity.ui.BlackPantherActivity;
import lantevik.welmetro.activity.ui.ChristmasActivity;
import lantevik.welmetro.activity.ui.GlossyActivity;
import lantevik.welmetro.activity.ui.HalloweenActivity;
import lantevik.welmetro.activity.ui.MovieUiActivity;
import lantevik.welmetro.activity.ui.OneUIActivity;
import lantevik.welmetro.activity.ui.PlayBoxActivity;
import lantevik.welmetro.activity.ui.RamadanActivity;
import lantevik.welmetro.activity.ui.SportsActivity;
import lantevik.welmetro.activity.ui.VUIActivity;

/**
 * Shared callback selected by mode: pads views by their window insets,
 * forwards audio sink events and creates empty containers.
 */
public final class ActivityCallbacks
        implements OnApplyWindowInsetsListener, x1.o_2, fa.m_2 {
    
    /**
     * Each interface method handles its own modes: onApplyWindowInsets covers 0–5 and 20 upward,
     * invoke covers 6–9 plus other values, and l covers 11–18 plus other values.
     */
    public final int mode;
    
    /**
     * No range check is made, so any int is accepted. A value that matches no case falls to the
     * default branch of whichever method is called.
     */
    public ActivityCallbacks(int mode) {
        super();
        this.mode = mode;
    }
    
    /**
     * Every mode does the same thing: it pads v with the insets from getInsets(519) and returns the same
     * insets object it received.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The mode only picks which activity constant is read, and the padding and return are the
        // same in every branch. That includes the default branch, which takes modes 6 to 19 and
        // negatives. The insets are returned without being consumed, so children of v can still
        // receive them.
        switch (mode) {
            case 0: {
                int state = SignInCodeActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                // setPadding replaces any padding v already had. For example, insets with top 63
                // and bottom 0 leave v with top padding 63 and bottom padding 0, whatever the
                // layout set before.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 1: {
                int state = SignInDeviceActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 2: {
                int state = SingleStreamActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 3: {
                int state = TrialAccountActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 4: {
                int state = UsersListActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 5: {
                int state = WebActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 20: {
                int state = BlackPantherActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 21: {
                int state = ChristmasActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 22: {
                int state = GlossyActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 23: {
                int state = HalloweenActivity.DEFAULT_VALUE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 24: {
                int state = MovieUiActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 25: {
                int state = OneUIActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 26: {
                int state = PlayBoxActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 27: {
                int state = RamadanActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            case 28: {
                int state = SportsActivity.DEFAULT_INDEX;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
            
            default: {
                int state = VUIActivity.DEFAULT_STATE;
                final Insets systemBars = insets.getInsets(519);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        }
    }
    
    @Override
    public void invoke(Object o) {
        f2.l0 rm;
        
        // Modes 6 to 9 each cast o to f2.l0, while any other mode expects an f2.k0_2. Passing the
        // wrong type for the mode throws ClassCastException.
        switch (mode) {
            case 6: {
                rm = (f2.l0) o;
                
                f2.q0_2 sink = rm.b;
                // Events are forwarded only for the instance currently held in sink.j and only
                // while a listener exists. Other instances are ignored.
                if (rm.equals(sink.j)
                        && sink.n != null) {
                    
                    // The offset is taken from sink.p. When st.b is not -1, snap.f is divided by
                    // st.b and passed to x1.h0_2.X along with the sample rate read from sink.t.a.
                    f2.n0_2 st = sink.p;
                    long currentOutputStreamOffsetUs;
                    if (st.b != -1) {
                        f2.n_2 snap = (f2.n_2) st.e;
                        currentOutputStreamOffsetUs =
                                x1.h0_2.X(
                                        sink.t.a.getSampleRate(),
                                        snap.f / st.b
                                );
                    } else {
                        // When st.b is -1, no division is done and this fixed value,
                        // Long.MIN_VALUE + 1, is used instead. It still goes through g0 below.
                        currentOutputStreamOffsetUs = -9223372036854775807L;
                    }
                    
                    // SystemClock.elapsedRealtime counts milliseconds since boot, so subtracting
                    // the stored sink.W gives the milliseconds passed since that moment. For
                    // example, 125000 minus 120000 gives 5000.
                    final long elapsedRealtimeMs = SystemClock.elapsedRealtime() - sink.W;
                    
                    long outputStreamOffsetMs = x1.h0_2.g0(currentOutputStreamOffsetUs);
                    // The first argument reads sink.p.e again rather than using the local snap. So
                    // sink.p.e must be an f2.n_2 on both paths, including the -1 path where snap
                    // was never read.
                    sink.n.u(
                            ((f2.n_2) sink.p.e).f,
                            outputStreamOffsetMs,
                            elapsedRealtimeMs
                    );
                }
                break;
            }
            
            case 7: {
                rm = (f2.l0) o;
                // The static counter c0 is decremented on every mode-7 call, before the listener
                // check and regardless of it. It therefore drops once per event even when nothing
                // is notified.
                f2.q0_2.c0.getAndDecrement();
                f2.u_2 ev = rm.b.n;
                // Unlike modes 6, 8 and 9, this mode does not compare rm with sink.j, so events
                // from any instance reach the listener.
                if (ev != null) {
                    int index = rm.a.a;
                    ev.x(new f2.r0_2());
                }
                break;
            }
            
            case 8: {
                rm = (f2.l0) o;
                
                f2.q0_2 sink = rm.b;
                // Three conditions gate the call: rm must be the sink's current instance, a
                // listener must exist, and sink.O must be true.
                if (rm.equals(sink.j)) {
                    f2.u_2 ev = sink.n;
                    if (ev != null) {
                        if (sink.O) {
                            ev.K();
                        }
                    }
                }
                break;
            }
            
            case 9: {
                rm = (f2.l0) o;
                
                f2.q0_2 sink = rm.b;
                // Only the flag is set here and nothing is notified. An event from a stale
                // instance leaves sink.N untouched.
                if (rm.equals(sink.j)) {
                    sink.N = true;
                }
                break;
            }
            
            // Every mode other than 6 to 9 arrives here, and only the null check on a.n guards the
            // call to z.
            default: {
                f2.u_2 ev = ((f2.k0_2) o).a.n;
                if (ev != null) {
                    ev.z();
                }
                break;
            }
        }
    }
    
    @Override
    public Object l() {
        // Each call builds a new, empty container, so no two callers share state; the mode only
        // picks the type. TreeMap is the fallback for any mode outside 11 to 18, including the
        // insets and sink modes.
        switch (mode) {
            // The choices differ in ordering. The LinkedHash types keep insertion order, and
            // TreeSet, TreeMap and the skip-list map keep keys sorted. ConcurrentHashMap keeps no
            // order and rejects null keys and values.
            case 11: return new ArrayList<>();
            case 12: return new ConcurrentHashMap<>();
            case 13: return new ConcurrentSkipListMap<>();
            case 14: return new LinkedHashSet<>();
            case 15: return new TreeSet<>();
            case 16: return new ArrayDeque<>();
            case 17: return new fa.l_2(true);
            case 18: return new LinkedHashMap<>();
            default: return new TreeMap<>();
        }
    }
}
