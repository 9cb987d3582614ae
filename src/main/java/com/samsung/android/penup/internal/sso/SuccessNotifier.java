/*
 * Runnable that SsoAuthCallback posts to the main thread to call the listener's onConnected once
 * the token has been saved.
 */
package com.samsung.android.penup.internal.sso;

class SuccessNotifier implements Runnable {
    final SsoAuthCallback authCallback;

    SuccessNotifier(SsoAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public void run() {
        this.authCallback.serviceConnection.connector.listener.onConnected();
    }
}
