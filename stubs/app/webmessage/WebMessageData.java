// Stand-in for androidx.webkit's WebMessageCompat, named only by library code in MultiCallback; no app path runs it.
package app.webmessage;

public class WebMessageData {
    public WebMessageData(String data) {
    }

    public WebMessageData(byte[] arrayBuffer) {
    }
}
