/*
 * Dialog cancel listener for the drawing activity whose callback does nothing, so cancelling
 * changes no state.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnCancelListener {
    final DrawActivity activity;

    NoOpCancelListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
