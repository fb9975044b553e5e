/*
 * Holds the account fields of an Xtream login answer, all as public, mutable strings, so the
 * status, dates and connection counts stay unparsed text.
 */
package app.models;

/** The user_info part of an Xtream login answer. */
public class AccountInfo {

    public String username;
    public String password;
    public String message;
    public String status;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    public String expDate;
    public String activeCons;
    public String maxConnections;

    public AccountInfo(String username, String password, String message, String status, String expDate,
                       String activeCons, String maxConnections) {
        this.username = username;
        this.password = password;
        this.message = message;
        this.status = status;
        this.expDate = expDate;
        this.activeCons = activeCons;
        this.maxConnections = maxConnections;
    }
}
