// Stand-in for androidx.webkit's WebMessageBoundaryInterface (webkit is not on the class path), named only by library code in MultiCallback; no app path runs it.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler[] getPorts();

    InvocationHandler getMessagePayload();
}
