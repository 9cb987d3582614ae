package com.samsung.smartcalli.activity;

import android.view.inputmethod.InputMethodManager;

import com.samsung.smartcalli.utility.dialog.CustomDialog;
import com.samsung.smartcalli.utility.dialog.DialogCallback;

/**
 * @brief Keyboard dismiss util.
 */
class HideKeyboardCallback implements DialogCallback {
    /**
     * Runs the same keyboard call for every dialog action id.
     */
    final GalleryPageRecyclerViewActivity activity;

    HideKeyboardCallback(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogDismissed(CustomDialog dialog, int actionId) {
        dismissKeyboard();
    }

    /**
     * Dismiss keyboard.
     */
    private void dismissKeyboard() {
        // "input_method" is INPUT_METHOD_SERVICE. 1 and 2 are SHOW_IMPLICIT and HIDE_NOT_ALWAYS.
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService("input_method");
        if (imm.isActive()) {
            imm.toggleSoftInput(1, 2);
        }
    }
}
