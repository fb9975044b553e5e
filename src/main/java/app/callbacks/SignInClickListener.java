/*
 * Handles the sign-in screen's buttons, chosen by the action fixed at construction. Action 0
 * checks the name, user, password and server fields and marks each bad one. It then checks the
 * address against a blacklist and, when all checks pass and the device is online, starts an
 * ApiTask whose result goes to a MultiCallback in mode 27. Action 1 opens the user list and any
 * other action opens the trial account screen; both close this screen.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import java.util.ArrayList;

import tasks.ApiTask;
import app.dispatch2.MultiCallback;
import config.AdsConfig;
import app.models.DnsItem;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.TrialAccountActivity;
import lantevik.welmetro.activity.UsersListActivity;
import util.RandomHolder;

import store.cood.istar.R;

/**
 * Click listener for the sign-in screen (multi-action).
 *
 * <ul>
 *   <li>Action 0: Login button — validates fields and starts the login request</li>
 *   <li>Action 1: Open user list screen</li>
 *   <li>Other actions: Open trial account screen</li>
 * </ul>
 */
public final class SignInClickListener
        implements View.OnClickListener {
    
    public final int action;
    public final SignInActivity activity;
    
    public SignInClickListener(SignInActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                //region Login logic
                activity.userNameField.setError(null);
                activity.passwordField.setError(null);
                activity.anyNameField.setError(null);
                
                View focusView = null;
                boolean cancel = false;
                
                // With the URL input hidden, the address comes from the selected DNS entry, and an
                // empty address becomes the placeholder. The adapter must hold an item at
                // selectedPosition, otherwise get throws.
                if (activity.urlLayout.getVisibility() == View.GONE) {
                    String dns = ((DnsItem) activity.dnsAdapter.source.get(
                            activity.dnsAdapter.selectedPosition
                    )).url;
                    activity.urlField.setText(dns.isEmpty() ? "https://dns.example" : dns);
                }
                
                String anyName = activity.anyNameField.getText().toString();
                String userName = activity.userNameField.getText().toString();
                String password = activity.passwordField.getText().toString();
                // Every space is removed from the address, not just those at the ends, so "a b"
                // becomes "ab".
                String dnsUrl = activity.urlField.getText().toString().replace(" ", "");
                
                // The password is not trimmed. A trailing space gets its own error, while leading
                // spaces are accepted.
                if (TextUtils.isEmpty(password)) {
                    activity.passwordField.setError(RandomHolder.formatError(activity.getString(R.string.err_cannot_empty)));
                    cancel = true;
                } else if (password.endsWith(" ")) {
                    activity.passwordField.setError(RandomHolder.formatError(activity.getString(R.string.err_pass_end_space)));
                    cancel = true;
                }
                
                if (TextUtils.isEmpty(userName)) {
                    activity.userNameField.setError(RandomHolder.formatError(activity.getString(R.string.err_cannot_empty)));
                    cancel = true;
                } else if (TextUtils.isEmpty(anyName)) {
                    activity.anyNameField.setText(userName);
                }
                
                if (TextUtils.isEmpty(dnsUrl)) {
                    activity.urlField.setError(RandomHolder.formatError(activity.getString(R.string.err_cannot_empty)));
                    cancel = true;
                }
                
                // Focus order is fixed: the password first, then the user name, then the address,
                // among whichever fields failed.
                if (cancel) {
                    // Determine which field to focus for error display
                    if (activity.passwordField.getError() != null) {
                        focusView = activity.passwordField;
                    } else if (activity.userNameField.getError() != null) {
                        focusView = activity.userNameField;
                    } else if (activity.urlField.getError() != null) {
                        focusView = activity.urlField;
                    }
                }
                
                // Check URL against the blacklisted DNS list
                if (!AdsConfig.blacklist.isEmpty()) {
                    boolean isBlocked = false;
                    for (int i = 0; i < AdsConfig.blacklist.size(); i++) {
                        // Matching is a case-insensitive substring test, so an entry "abc" blocks
                        // the address "xABCx".
                        if (dnsUrl.toLowerCase().contains(
                                ((DnsItem) AdsConfig.blacklist.get(i)).url.toLowerCase()
                        )) {
                            isBlocked = true;
                            break;
                        }
                    }
                    if (isBlocked) {
                        Toasty.makeText(activity, "Blacklist", Toast.LENGTH_SHORT);
                        cancel = true;
                        focusView = activity.urlField;
                    }
                }
                
                if (cancel && focusView != null) {
                    focusView.requestFocus();
                } else {
                    // When offline, only a connectivity message is produced and no request is
                    // made.
                    if (!NetworkUtils.isConnected(activity)) {
                        Toasty.makeText(
                                activity, activity.getString(R.string.err_internet_not_connected),
                                Toast.LENGTH_SHORT
                        );
                    } else {
                        // The address is re-read from the field with spaces removed, matching
                        // dnsUrl. The credentials are encoded from the raw field text, without
                        // trimming.
                        new ApiTask(
                                new MultiCallback(
                                        activity, 27
                                ),
                                activity.urlField.getText().toString().replace(" ", ""),
                                RandomHolder.encodeCredentials(
                                        activity.userNameField.getText().toString(),
                                        activity.passwordField.getText().toString()
                                )
                        ).execute();
                    }
                }
                //endregion
                break;
            
            case 1: {
                int state = SignInActivity.DEFAULT_STATE;
                // CLEAR_TOP together with finish leaves the target screen in place of this one.
                Intent intent = new Intent(activity, UsersListActivity.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            
            // Every action other than 0 and 1 lands here.
            default: {
                int state = SignInActivity.DEFAULT_STATE;
                Intent intent;
                intent = new Intent(activity, TrialAccountActivity.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
