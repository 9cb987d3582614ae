/*
 * Finishes the welcome activity whenever its dialog is dismissed, whatever the cause of the
 * dismissal.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class WelcomeDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
    final WelcomeActivity activity;

    WelcomeDialogDismissListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
