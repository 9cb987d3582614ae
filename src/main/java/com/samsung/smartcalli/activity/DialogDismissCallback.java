/*
 * Dismiss callback for a CustomDialog. It closes the dialog when one is passed, and it always
 * decrements the activity's saveFileNum by one, whatever the button value and even with a null
 * dialog.
 */
package com.samsung.smartcalli.activity;

import com.samsung.smartcalli.utility.dialog.CustomDialog;
import com.samsung.smartcalli.utility.dialog.DialogCallback;

class DialogDismissCallback implements DialogCallback {
    final DrawActivity activity;

    DialogDismissCallback(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismissed(CustomDialog dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
        }

        this.activity.saveFileNum -=1;
    }
}
