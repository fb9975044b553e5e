package callbacks;

import lantevik.welmetro.activity.EPGOneActivity;
import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

/**
 * Scroll listener of the TV guide's time header: the programme rows follow its offset.
 */
public final class TimelineScrollListener implements t8.e_2 {

    public final EPGOneActivity activity;

    public TimelineScrollListener(EPGOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scrollEpgTo(int offset, SyncHorizontalScrollView scrollView) {
        activity.syncScroll(offset, scrollView);
    }
}
