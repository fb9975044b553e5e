// Stand-in for Glide's ArrayPool, named only by library code in ComponentHolder; no app path runs it.
package pool;

public class BufferPool {
    public Object acquire(Class arrayClass, int size) {
        return null;
    }

    public void release(Object array) {
    }
}
