/*
 * Stores the server fields of a login answer; the ports and protocol stay strings, and only isXui
 * is typed, as a boolean.
 */
package app.models;

/** The server_info part of an Xtream login answer. */
public class ServerInfo {

    public boolean isXui;
    public String urlData;
    public String port;
    public String httpsPort;
    public String serverProtocol;

    public ServerInfo(boolean isXui, String urlData, String port, String httpsPort, String serverProtocol) {
        this.isXui = isXui;
        this.urlData = urlData;
        this.port = port;
        this.httpsPort = httpsPort;
        this.serverProtocol = serverProtocol;
    }
}
