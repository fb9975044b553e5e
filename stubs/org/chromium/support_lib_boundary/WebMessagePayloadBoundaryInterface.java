// Stand-in for androidx.webkit's WebMessagePayloadBoundaryInterface (webkit is not on the class path), named only by library code in MultiCallback; no app path runs it.
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
