/*
 * Connection callbacks for SsoConnector's bind: when the service connects they start the
 * authorization, and when it is lost they report a cancel.
 */
package com.samsung.android.penup.internal.sso;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class SsoServiceConnection implements ServiceConnection {
    final SsoConnector connector;

    SsoServiceConnection(SsoConnector connector) {
        this.connector = connector;
    }

    public void onServiceDisconnected(ComponentName name) {
        // Reports 3002 only if no result was delivered before the service went away.
        if(this.connector.endAttempt()) {
            this.connector.connectionManager.dismiss();
            AuthHelper.notifyError(this.connector.listener, 3002, "The authentication is canceled.");
        }
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        Authenticator auth = AuthenticatorStub.asInterface(service);

        try {
            this.connector.connectionManager.show(true);
            // The callback is registered before authorize, so it is in place when the service
            // reports a result.
            auth.registerCallback(new SsoAuthCallback(this));
            auth.authorize(this.connector.config.getClientId(),
            this.connector.successUrl,
            this.connector.joinScopes(this.connector.config.getScopes()));
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call ends the attempt and reports 3001, unless another path has
            // already ended it.
            if(this.connector.endAttempt()) {
                this.connector.connectionManager.dismiss();
                AuthHelper.notifyError(this.connector.listener, 3001, "The authentication error occurred.");
            }
        }

    }
}
