package com.samsung.android.penup.internal.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.internal.LoadingDialog;

/**
 * Base of the SDK's dialog fragments: holds the client, its context and a spinner, and sizes the
 * dialog window for the current orientation.
 */
public class BaseDialogFragment extends DialogFragment {
    PenupClient client;
    Context context;
    LoadingDialog loadingDialog;

    final void setClient(PenupClient client) {
        this.client = client;
        this.context = client.getContext();
        this.loadingDialog = new LoadingDialog(context, true);
    }

    /**
     * Nearly the full screen in portrait; narrower than the screen in landscape.
     */
    final void updateLayout() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.getWindow().setLayout(metrics.widthPixels * 7 / 10, metrics.heightPixels * 9 / 10);
            } else {
                dialog.getWindow().setLayout(metrics.widthPixels * 9 / 10, metrics.heightPixels * 8 / 10);
            }
        }
    }
}
