/*
 * Holds a DeviceAdapter and one CategoryHolder row together in final fields, set once by the
 * constructor.
 */
package app.lists;

public final class AdapterListenerPair {
    public final DeviceAdapter adapter;
    public final CategoryHolder row;

    public AdapterListenerPair(DeviceAdapter adapter,
                               CategoryHolder row) {
        this.adapter = adapter;
        this.row = row;
    }
}
