/*
 * Scroll callback used in three roles chosen by kind. Kind 0 mirrors the reported vertical delta
 * onto epgRecycler, and kind 1 onto liveRecycler, with the activity's ready flag guarding against
 * re-entry. Any other kind recomputes a scrollbar's visibility flags, thumb positions and thumb
 * lengths from the view's scroll offsets and the ranges of scrollBar.s.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import lantevik.welmetro.activity.EPGOneActivity;

public final class EpgScrollListener extends e5.u0_2 {
    public final int kind;
    public final Object target;

    public EpgScrollListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(RecyclerView view, int dy) {
        switch (kind) {
            case 0:
                EPGOneActivity activity = (EPGOneActivity) target;
                // ready stays true while scrollBy runs, so if that scroll calls back into either
                // listener, the callback skips instead of scrolling the first list again.
                if (!activity.ready) {
                    activity.ready = true;
                    activity.epgRecycler.scrollBy(0, dy);
                    activity.ready = false;
                }
                break;
            case 1:
                EPGOneActivity activity2 = (EPGOneActivity) target;
                if (!activity2.ready) {
                    activity2.ready = true;
                    activity2.liveRecycler.scrollBy(0, dy);
                    activity2.ready = false;
                }
                break;
            default:
                e5.p_2 scrollBar = (e5.p_2) target;

                int scrollX = view.computeHorizontalScrollOffset();
                int scrollY = view.computeVerticalScrollOffset();
                int min = scrollBar.a;
                int rangeY = scrollBar.s.computeVerticalScrollRange();
                int height = scrollBar.r;

                // A vertical bar is needed only when the range exceeds the height and the height
                // is at least scrollBar.a; the horizontal flag below uses the same rule with
                // width.
                scrollBar.t = rangeY - height > 0 && height >= min;

                int rangeX = scrollBar.s.computeHorizontalScrollRange();
                int width = scrollBar.q;
                scrollBar.u = rangeX - width > 0 && width >= min;

                if (!scrollBar.t && !scrollBar.u) {
                    if (scrollBar.v != 0) {
                        // When neither bar is needed, e(0) is called only if v is not already 0.
                        scrollBar.e(0);
                    }
                } else {
                    if (scrollBar.t) {
                        float f = height;
                        // Example: height 500, rangeY 2000 and scrollY 750 give l = (250 + 750) *
                        // 500 / 2000 = 250, and k = min(500, 500 * 500 / 2000) = 125.
                        scrollBar.l = (int) ((f / 2.0F + scrollY) * f / rangeY);
                        scrollBar.k = Math.min(height, height * height / rangeY);
                    }

                    if (scrollBar.u) {
                        float f2 = width;
                        // The same formula applied horizontally; for example, width 400, rangeX
                        // 1600 and scrollX 0 give o = 200 * 400 / 1600 = 50 and n = 100.
                        scrollBar.o = (int) ((f2 / 2.0F + scrollX) * f2 / rangeX);
                        scrollBar.n = Math.min(width, width * width / rangeX);
                    }

                    int i2 = scrollBar.v;
                    // e(1) is called only when v is 0 or 1, so scrolling leaves any other value of
                    // v unchanged.
                    if (i2 == 0 || i2 == 1) {
                        scrollBar.e(1);
                    }
                }
                break;
        }
    }
}
