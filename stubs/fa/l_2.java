// Stand-in for Gson's LinkedTreeMap, under its R8 name, named only by library code in ActivityCallbacks; no app path runs it.
package fa;

public class l_2 {
    public l_2(boolean allowNullValues) {
    }
}
