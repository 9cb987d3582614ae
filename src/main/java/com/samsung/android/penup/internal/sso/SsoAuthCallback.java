/*
 * Receives the service's result for one attempt and turns it into at most one listener call, gated
 * by the connector's endAttempt. A redirect starting with the success URL has its token parsed and
 * saved, and onConnected is then posted to the main thread. A redirect starting with the error URL
 * is reported with the code and message from its query. Anything else, or a success URL missing
 * token or expiry, gives error 3001, and onCancel gives 3002.
 */
package com.samsung.android.penup.internal.sso;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.penup.ApiError;

class SsoAuthCallback extends AuthCallbackStub {
    final SsoServiceConnection serviceConnection;

    SsoAuthCallback(SsoServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    @Override
    public void onRedirect(String url) {
        // endAttempt also unbinds the service, so a later redirect, cancel, dismissal or service
        // loss finds the attempt over and reports nothing.
        if(this.serviceConnection.connector.endAttempt()) {
            this.serviceConnection.connector.connectionManager.dismiss();
            if(url.startsWith(this.serviceConnection.connector.successUrl)) {
                if(AuthHelper.handleTokenResult(url, this.serviceConnection.connector.config)) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new SuccessNotifier(this));
                } else {
                    AuthHelper.notifyError(this.serviceConnection.connector.listener, 3001, "The authentication error occurred.");
                }
            } else if(url.startsWith(this.serviceConnection.connector.errorUrl)) {
                ApiError alert = AuthHelper.parseErrorUrl(url);
                AuthHelper.notifyError(this.serviceConnection.connector.listener, alert.getCode(), alert.getMessage());
            } else {
                AuthHelper.notifyError(this.serviceConnection.connector.listener, 3001, "The authentication error occurred.");
            }
        }

    }

    @Override
    public void onCancel() {
        if(this.serviceConnection.connector.endAttempt()) {
            this.serviceConnection.connector.connectionManager.dismiss();
            AuthHelper.notifyError(this.serviceConnection.connector.listener, 3002, "The authentication is canceled.");
        }

    }
}
