/*
 * Runnable that wraps the stored code and message in an ApiError and passes it to the listener's
 * onError; AuthHelper.notifyError posts it to the main thread.
 */
package com.samsung.android.penup.internal.sso;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ConnectionCallback;

final class AuthResultRunnable implements Runnable {
    final int code;
    final String message;
    final ConnectionCallback listener;

    AuthResultRunnable(int code, String message, ConnectionCallback listener) {
        this.code = code;
        this.message = message;
        this.listener = listener;
    }

    public void run() {
        ApiError error = new ApiError(this.code, this.message);
        this.listener.onError(error);
    }
}
