/*
 * Connects the spinner's dismiss callback to the OAuth dialog it was made for, and checks that
 * dialog's shared active flag.
 */
package com.samsung.android.penup.internal.dialog;

import com.samsung.android.penup.internal.DismissCallback;
import com.samsung.android.penup.internal.sso.AuthHelper;

class LoadingCancelCallback implements DismissCallback {
    final OAuthDialog dialog;

    LoadingCancelCallback(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cancelling the spinner while the sign-in runs cancels it with 3002.
     */
    @Override
    public void onDismiss() {
        // After the sign-in has ended the flag is off, so later dismissals report nothing and do
        // not dismiss the dialog a second time.
        if (dialog.active.get()) {
            AuthHelper.notifyError(dialog.listener, 3002, "The authentication is canceled.");
            dialog.dismissAllowingStateLoss();
        }
    }
}
