// Stand-in for Gson's ReflectionHelper, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package ha;

import java.lang.reflect.Constructor;

import m8.b_2;

public class c_2 {
    public static b_2 a;

    public static String b(Constructor constructor) {
        return null;
    }
}
