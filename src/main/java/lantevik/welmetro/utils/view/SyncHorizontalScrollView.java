package lantevik.welmetro.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports each scroll to its listener, so the TV guide's time header
 * and programme rows move together. While programmaticScroll is set (a scroll made to follow
 * another view), nothing is reported, which keeps the views from echoing each other.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    public boolean programmaticScroll;
    private t8.e_2 scrollListener;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(t8.e_2 listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (!programmaticScroll && scrollListener != null) {
            scrollListener.scrollEpgTo(left, this);
        }
    }
}
