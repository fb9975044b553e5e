package app.items;

/** An account the panel has bound to this device ID (get_device_user). */
public class DeviceUser {

    public final String userName;
    public final String password;
    /** The account's server URL. */
    public final String server;

    public DeviceUser(String userName, String password, String server) {
        this.userName = userName;
        this.password = password;
        this.server = server;
    }
}
