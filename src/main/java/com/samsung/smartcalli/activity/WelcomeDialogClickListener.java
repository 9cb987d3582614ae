/*
 * Finishes the welcome activity whichever dialog button is pressed, since the which argument is
 * not checked.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class WelcomeDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    WelcomeDialogClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
