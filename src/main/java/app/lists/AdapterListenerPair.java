package app.lists;

public final class AdapterListenerPair {
    public final DeviceAdapter adapter;
    public final CategoryHolder listener;

    public AdapterListenerPair(DeviceAdapter adapter,
                               CategoryHolder listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
}
