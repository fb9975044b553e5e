// Stand-in for androidx.webkit's JavaScriptReplyProxy, named only by library code in MultiCallback; no app path runs it.
package app.dispatch2;

public class ReplyProxy {
}
