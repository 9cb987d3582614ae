package com.samsung.smartcalli.utility.dialog;

/**
 * Called when a confirming button of a CustomDialog is clicked; which is the button's index.
 */
public interface DialogConfirmListener {
    void onConfirm(CustomDialog dialog, int which);
}
