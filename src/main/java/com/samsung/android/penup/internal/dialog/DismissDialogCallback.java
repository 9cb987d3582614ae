/*
 * Adapts a PostDialog to DismissCallback: onDismiss dismisses that PostDialog, so any
 * DismissCallback holder can close it.
 */
package com.samsung.android.penup.internal.dialog;

import com.samsung.android.penup.internal.DismissCallback;

class DismissDialogCallback implements DismissCallback {

    final PostDialog dialog;

    DismissDialogCallback(PostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        dialog.dismiss();
    }

}
