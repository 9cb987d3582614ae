/*
 * Reports error 3002 to the connector's listener when the loading dialog is dismissed, but only if
 * endAttempt shows that no other outcome was reported first.
 */
package com.samsung.android.penup.internal.sso;

import com.samsung.android.penup.internal.DismissCallback;

class CancelListener implements DismissCallback {
    final SsoConnector connector;

    CancelListener(SsoConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onDismiss() {
        if(this.connector.endAttempt()) {
            AuthHelper.notifyError(this.connector.listener, 3002, "The authentication is canceled.");
        }

    }
}
