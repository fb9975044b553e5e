// Stand-in for a media3 resource set, named only by library code in TaskRunner; no app path runs it.
package common;

public class ResourceSet {
}
