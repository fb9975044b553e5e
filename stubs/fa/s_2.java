// Stand-in for Gson's UnsafeAllocator, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package fa;

public class s_2 {
    public static s_2 a;

    public Object a(Class type) throws Exception {
        return null;
    }
}
