// Stand-in for Okio's Timeout, named only by library code in MultiCallback; no app path runs it.
package app.io;

public class IoTimeout {
}
