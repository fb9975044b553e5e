// Stand-in for a library byte sink over an OutputStream, named only by library code in TaskRunner; no app path runs it.
package io;

public class ByteSink {
    public Object stream;
}
