/*
 * A dialog that remembers whether it was closed with the back key, so a dismiss handler can tell
 * that exit apart from others.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.app.Dialog;
import android.content.Context;

class BrushDialog extends Dialog {

    boolean backPressed = false;

    public BrushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default handling, and never reset here, so it stays true for the rest of
        // this dialog's life.
        backPressed = true;
    }
}
