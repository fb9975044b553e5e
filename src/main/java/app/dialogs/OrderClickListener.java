/*
 * Click listener that stores a sort-order flag for one content type through ConnectivityHelper,
 * then notifies an OrderChangeListener and calls DialogHelper.dismissDialog. Type picks the
 * preference key and kind picks the value written.
 */
package app.dialogs;

import android.view.View;

import lantevik.welmetro.utils.helper.ConnectivityHelper;

public final class OrderClickListener implements View.OnClickListener {
    /**
     * Type 1 maps to live_order, 2 to movie_order, 3 to series_order and 4 to episodes_order;
     * other values write nothing.
     */
    public final int type;
    public final ConnectivityHelper prefs;
    public final OrderChangeListener listener;
    public final int kind;

    public OrderClickListener(int type, ConnectivityHelper prefs, OrderChangeListener listener, int kind) {
        this.type = type;
        this.prefs = prefs;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Kind 0 always writes false; for example, type 3 sets series_order to false.
            case 0: {
                if (type == 1) {
                    prefs.setBoolean("live_order", Boolean.FALSE);
                } else if (type == 2) {
                    prefs.setBoolean("movie_order", Boolean.FALSE);
                } else if (type == 3) {
                    prefs.setBoolean("series_order", Boolean.FALSE);
                } else if (type == 4) {
                    prefs.setBoolean("episodes_order", Boolean.FALSE);
                }
                listener.onOrderChanged();
                DialogHelper.dismissDialog();
                break;
            }
            // Other kinds write DialogHelper.filterValue as it stands at click time.
            default: {
                if (type == 1) {
                    prefs.setBoolean("live_order", DialogHelper.filterValue);
                } else if (type == 2) {
                    prefs.setBoolean("movie_order", DialogHelper.filterValue);
                } else if (type == 3) {
                    prefs.setBoolean("series_order", DialogHelper.filterValue);
                } else if (type == 4) {
                    prefs.setBoolean("episodes_order", DialogHelper.filterValue);
                }
                // The listener is called only after the flag is stored; an unknown type still
                // notifies and dismisses.
                listener.onOrderChanged();
                DialogHelper.dismissDialog();
                break;
            }
        }
    }
}
