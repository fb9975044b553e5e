package app.listeners;

import app.models.AccountInfo;
import app.models.ServerInfo;

/**
 * Callback of an Xtream login request: onStart before the request, then the server's status
 * ("1" is success), the account and server blocks, and the allowed output formats (for example
 * "ts,m3u8", empty when none are listed).
 */
public interface LoginListener {
    void onStart();

    void onLoginResult(String status, AccountInfo accountInfo, ServerInfo serverInfo, String allowedOutputFormats);
}
