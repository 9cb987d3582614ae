/*
 * Wraps a lazily built Android progress dialog that shows either a custom layout or a bare
 * ProgressBar. The first show call creates it and registers DialogCancelListener, which reads the
 * package-private dialog and listener fields on cancel. Both show and dismiss check isShowing
 * first, so repeated calls do nothing.
 */
package com.samsung.android.penup.internal;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.samsung.android.penup.LayoutIds;
import com.samsung.android.penup.StyleIds;

public class LoadingDialog {
    private Context context;
    /**
     * Null until the first show call; DialogCancelListener reads it directly when the dialog is
     * cancelled.
     */
    Dialog dialog;
    DismissCallback listener;
    private boolean customLayout;

    public LoadingDialog(Context context, boolean customLayout) {
        this.context = context;
        this.listener = null;
        this.customLayout = customLayout;
    }

    public void setListener(DismissCallback listener) {
        this.listener = listener;
    }

    public void show(boolean isCancelable) {
        // Cancelable and layout are fixed when the dialog is first built, so a later isCancelable
        // is ignored: show(true) followed by show(false) keeps it cancelable.
        if (dialog == null) {
            dialog = new Dialog(context, StyleIds.ProgressDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(isCancelable);
            dialog.setOnCancelListener(new DialogCancelListener(this));
            if (customLayout) {
                dialog.setContentView(LayoutIds.progress_dialog);
            } else {
                dialog.setContentView(new ProgressBar(context), new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            }
        }
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
