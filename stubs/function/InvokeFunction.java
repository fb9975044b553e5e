// Stand-in for a Kotlin function object, named only by library code in ComponentHolder; no app path runs it.
package function;

import mapping.MapInput;

public interface InvokeFunction {
    Object invoke(MapInput input);
}
