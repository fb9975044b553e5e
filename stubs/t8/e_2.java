// Stand-in for the scroll-listener interface, under its R8 name, through which MultiEventHandler offers scrollEpgTo (a library-only name that MultiEventHandler implements).
package t8;

import lantevik.welmetro.utils.view.SyncHorizontalScrollView;

public interface e_2 {
    void scrollEpgTo(int offset, SyncHorizontalScrollView scrollView);
}
