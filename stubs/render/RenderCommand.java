// Stand-in for a queued render step of media3's video frame pipeline, named only by library code in TaskDispatcher; no app path runs it.
package render;

public class RenderCommand {
    public Target target;
    public RenderLock gate;

    /** What the step prepares before it runs. */
    public interface Target {
        void prepare();
    }
}
