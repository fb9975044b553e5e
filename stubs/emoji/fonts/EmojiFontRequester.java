// Stand-in for emoji2's FontRequestEmojiCompatConfig as the default config factory returns it, named only by library code in TaskRunner; no app path runs it.
package emoji.fonts;

public class EmojiFontRequester {
    public Object requester;
}
