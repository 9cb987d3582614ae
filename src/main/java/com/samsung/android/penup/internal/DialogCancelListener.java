/*
 * Handles cancellation of a LoadingDialog's window: it dismisses that dialog, then notifies the
 * owner's DismissCallback if one is set.
 */
package com.samsung.android.penup.internal;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LoadingDialog owner;

    DialogCancelListener(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.dialog.dismiss();
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
