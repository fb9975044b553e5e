// Stand-in for media3 DefaultDrmSessionManager's PreacquiredSessionReference, under its R8 name, named only by library code in DispatchRunnable; no app path runs it.
package i2;

public class e_2 {
    public Object s;
    public Object t;
    public boolean u;
    public f_2 v;
}
