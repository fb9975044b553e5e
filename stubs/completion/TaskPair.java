// Stand-in for a pair of values handed to a completion callback, named only by library code in TaskRunner; no app path runs it.
package completion;

public class TaskPair {
    public Object first;
    public Object second;
}
