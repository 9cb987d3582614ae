/*
 * Hides the soft keyboard for the window that holds PostDialog's cancel button, reached through
 * the owning CloseClickListener. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
 * SHOW_FORCED.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final CloseClickListener owner;

    HideKeyboardRunnable(CloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((InputMethodManager) owner.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(owner.owner.cancelButton.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
