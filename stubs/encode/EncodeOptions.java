// Stand-in for Glide's Options, named only by library code in ComponentHolder; no app path runs it.
package encode;

public class EncodeOptions {
}
