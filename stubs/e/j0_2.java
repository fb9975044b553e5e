// Stand-in for androidx.activity's OnBackPressedDispatcher, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package e;

public class j0_2 {
}
