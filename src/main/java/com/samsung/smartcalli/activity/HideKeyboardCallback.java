/*
 * Dialog callback that hides the soft keyboard whenever a dialog is dismissed; the action id plays
 * no part.
 */
package com.samsung.smartcalli.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.samsung.smartcalli.utility.dialog.CustomDialog;
import com.samsung.smartcalli.utility.dialog.DialogCallback;

/**
 * @brief Keyboard dismiss util.
 */
class HideKeyboardCallback implements DialogCallback {
    final GalleryPageRecyclerViewActivity activity;

    HideKeyboardCallback(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismissed(CustomDialog dialog, int actionId) {
        dismissKeyboard(dialog);
    }

    /**
     * Dismiss keyboard.
     */
    private void dismissKeyboard(CustomDialog dialog) {
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active. The window token comes from
        // the dialog's decor view, so the dialog's window must still exist when this runs.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
