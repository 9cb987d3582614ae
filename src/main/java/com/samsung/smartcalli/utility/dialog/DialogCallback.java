package com.samsung.smartcalli.utility.dialog;

/**
 * Called when a dismissing button (e.g. cancel) of a CustomDialog is clicked; which is the
 * button's index.
 */
public interface DialogCallback {
    void onDialogDismissed(CustomDialog dialog, int which);
}
