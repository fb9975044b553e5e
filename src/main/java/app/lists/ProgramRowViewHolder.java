/*
 * Holds a program row's horizontal scroll view, the LinearLayout container inside the row and the
 * marker shown for the selected row, all found once when the holder is created.
 */
package app.lists;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

import store.cood.istar.R;

public final class ProgramRowViewHolder extends e5.g1_2 {

    public final SyncHorizontalScrollView scrollView;
    public final LinearLayout programContainer;
    public final View selectedMarker;

    public ProgramRowViewHolder(View itemView) {
        super(itemView);
        selectedMarker = itemView.findViewById(R.id.vw_row_selected);
        scrollView = itemView.findViewById(R.id.hsv_row);
        programContainer = itemView.findViewById(R.id.ll_program_container);
    }
}
