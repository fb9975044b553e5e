// Stand-in for Gson's ObjectConstructor, under its R8 name, named only by library code in MultiEventHandler and ActivityCallbacks; no app path runs it.
package fa;

public interface m_2 {
    Object l();
}
