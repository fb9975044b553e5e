package app.callbacks;

import lantevik.welmetro.activity.SignInActivity;

/**
 * Listener of the sign-in screen's server list; a tap copies the server address into the screen
 * it holds.
 */
public final class SignInDnsListener {

    public final SignInActivity owner;

    public SignInDnsListener(SignInActivity owner) {
        this.owner = owner;
    }
}
