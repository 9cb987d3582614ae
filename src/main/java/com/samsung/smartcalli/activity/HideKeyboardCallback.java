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
        dismissKeyboard(dialog);
    }

    /**
     * Dismiss keyboard.
     */
    private void dismissKeyboard(CustomDialog dialog) {
        // "input_method" is INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
