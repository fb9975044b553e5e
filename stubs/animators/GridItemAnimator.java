// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator under an invented name.
package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class GridItemAnimator extends DefaultItemAnimator {
}
