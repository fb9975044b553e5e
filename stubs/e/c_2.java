// Stand-in for an androidx.activity lambda that R8 merged into one class switching on an int (lifecycle observer for the back dispatcher), named only by library code in DispatchRunnable; no app path runs it.
package e;

import androidx.fragment.app.m0_2;

public class c_2 {
    public c_2(int kind, j0_2 dispatcher, m0_2 owner) {
    }
}
