package app.models;

/**
 * A saved account of the users list: type "xui" or "stream" for Xtream logins, "playlist" for an
 * M3U playlist (url is then the playlist URL).
 */
public class LoginRequest {

    public String id;
    public String name;
    public String userName;
    public String userPass;
    public String url;
    public String type;

    public LoginRequest(String id, String name, String userName, String userPass, String url, String type) {
        this.id = id;
        this.name = name;
        this.userName = userName;
        this.userPass = userPass;
        this.url = url;
        this.type = type;
    }
}
