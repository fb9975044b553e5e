package app.models;

/** An OpenVPN profile the user saved: its name, credentials and .ovpn configuration text. */
public class VpnProfile {

    public String name;
    public String username;
    public String password;
    public String config;

    public VpnProfile(String name, String username, String password, String config) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.config = config;
    }
}
