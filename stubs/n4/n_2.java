// Stand-in for media3-ui PlayerControlView's settings row holder, under its R8 name, named only by library code in MixedAdapter; no app path runs it.
package n4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e5.g1_2;

public class n_2 extends g1_2 {
    public TextView u;
    public TextView v;
    public ImageView w;

    public n_2(r_2 controlView, View itemView) {
        super(itemView);
    }
}
