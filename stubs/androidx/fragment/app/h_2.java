// Stand-in for an androidx.fragment special-effects operation subclass, under its R8 name, named only by library code in TaskRunner; no app path runs it.
package androidx.fragment.app;

public class h_2 extends i_2 {
}
