package com.samsung.smartcalli.utility.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog SaveDialogBuilder creates: a title, one text field and a row of buttons.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
