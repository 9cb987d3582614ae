package com.samsung.android.penup.internal.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The OAuth dialog is not cancelable, so the back key is handled here: on release it closes a
 * pop-up, goes back a page or cancels the sign-in.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final OAuthDialog dialog;

    DialogKeyListener(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.handleBackPress();
            }
            return true;
        }
        return false;
    }
}
