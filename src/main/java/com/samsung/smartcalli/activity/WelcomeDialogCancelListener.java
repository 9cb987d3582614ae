/*
 * Finishes the welcome activity when its dialog is cancelled, so backing out of the dialog also
 * closes the screen.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class WelcomeDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final WelcomeActivity activity;

    WelcomeDialogCancelListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
