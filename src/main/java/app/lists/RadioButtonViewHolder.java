/*
 * Looks up the radio button of a single-choice row once, when the holder is created, so binding
 * code can use it directly.
 */
package app.lists;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import store.cood.istar.R;

public final class RadioButtonViewHolder extends e5.g1_2 {

    public final RadioButton radioButton;

    public RadioButtonViewHolder(View view) {
        super(view);
        radioButton = view.findViewById(R.id.rd_item);
    }
}
