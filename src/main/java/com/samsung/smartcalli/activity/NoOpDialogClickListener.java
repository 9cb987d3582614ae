/*
 * Dialog button listener for the drawing activity whose callback ignores the dialog and the button
 * value and does nothing.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    NoOpDialogClickListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
