/*
 * A dialog button handler that dismisses DrawActivity's errorDialog when one is set. It always
 * nulls the field, so later checks see no open error dialog.
 */
package com.samsung.smartcalli.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    DismissDialogListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        activity.errorDialog = null;
    }
}
