/*
 * Runs one sign-in attempt through a bound authentication service. connect binds;
 * SsoServiceConnection then shows the LoadingDialog, registers an SsoAuthCallback and calls
 * authorize. A result, a cancel, a dialog dismissal or the loss of the service ends the attempt
 * through endAttempt, so the connected flag is a one-shot token shared by those paths.
 */
package com.samsung.android.penup.internal.sso;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.samsung.android.penup.ConnectionCallback;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.internal.LoadingDialog;
import com.samsung.android.penup.internal.ServerUrls;

import java.util.ArrayList;

public class SsoConnector {
    PenupClient config;
    ConnectionCallback listener;
    LoadingDialog connectionManager;
    /**
     * True from a successful bind until disconnect; endAttempt reads and clears it while it holds
     * the connector's lock.
     */
    boolean connected;
    final String successUrl;
    final String errorUrl;
    private Context context;
    private final ServiceConnection connection;

    public SsoConnector(PenupClient config, ConnectionCallback listener) {
        this.successUrl = ServerUrls.baseUrl + "/success";
        this.errorUrl = ServerUrls.baseUrl + "/error";
        this.connection = new SsoServiceConnection(this);
        this.config = config;
        this.context = config.getContext();
        this.listener = listener;
        this.connected = false;
        this.connectionManager = new LoadingDialog(context, false);
        this.connectionManager.setListener(new CancelListener(this));
    }


    /**
     * Joins with a single space, unlike AuthHelper.joinScopesWithPlus; ["a","b"] becomes "a b",
     * and null or empty gives an empty string.
     */
    final String joinScopes(ArrayList<String> scopes) {
        StringBuilder scopeBuilder = new StringBuilder();

        if (scopes != null && scopes.size() != 0) {
            for (String scope : scopes) {
                scopeBuilder.append(scope);
                scopeBuilder.append(" ");
            }

            scopeBuilder.deleteCharAt(scopeBuilder.length() - 1);
        }

        return scopeBuilder.toString();
    }

    /** Internal method
     * @hide
     */
    public boolean connect() {
        // An earlier binding is released first, so a repeated connect does not leave an older
        // binding in place.
        this.disconnect();
        boolean result = false;

        try {
            Intent intent = new Intent("com.sec.penup.account.LoginService");
            intent.setPackage("com.sec.penup");
            // If bindService returns false or throws, connected stays false and connect returns
            // false, and no listener is notified.
            this.connected = this.context.bindService(intent, this.connection, 1);
            result = this.connected;
        } catch (Exception e) {
        }

        return result;
    }

    final void disconnect() {
        if(this.connected && this.context != null && this.connection != null) {
            try {
                this.context.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared even when nothing was bound or unbinding threw, so a later endAttempt returns
        // false.
        this.connected = false;
    }

    /**
     * Ends the attempt for the first caller only: true while connected, then false, so a result
     * and a cancel arriving on different threads are not both reported.
     */
    final synchronized boolean endAttempt() {
        if(!this.connected) {
            return false;
        }
        this.disconnect();
        return true;
    }
}
