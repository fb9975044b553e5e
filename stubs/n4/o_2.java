// Stand-in for media3-ui PlayerControlView's sub-settings row holder, under its R8 name, named only by library code in MultiModeAdapter; no app path runs it.
package n4;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class o_2 extends RecyclerView.ViewHolder {
    public TextView u;
    public View v;

    public o_2(View itemView) {
        super(itemView);
    }
}
