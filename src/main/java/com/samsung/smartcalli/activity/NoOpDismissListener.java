/*
 * Dialog dismiss listener for the drawing activity whose callback does nothing, so dismissing
 * changes no state.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class NoOpDismissListener implements DialogInterface.OnDismissListener {
    final DrawActivity activity;

    NoOpDismissListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
