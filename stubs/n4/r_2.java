// Stand-in for media3-ui's PlayerControlView, under its R8 name, named only by library code R8 merged into MixedAdapter, MultiModeAdapter and MenuClickListener (the controller's settings lists); no app path runs it (the players use androidx.media3.ui.PlayerControlView).
package n4;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import u1.u0_2;

public class r_2 extends FrameLayout {
    public PopupWindow J;
    public u0_2 I0;

    public r_2(Context context) {
        super(context);
    }

    public static void b(r_2 controlView, float speed) {
    }
}
