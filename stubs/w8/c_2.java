// Stand-in for a Gson internal exception helper, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package w8;

public class c_2 {
    public static void e(String message, Throwable cause) {
    }
}
