// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator under its R8 name.
package e5;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class m_2 extends DefaultItemAnimator {
}
