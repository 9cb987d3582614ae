package com.samsung.android.penup.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.penup.DrawableIds;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.internal.LoadingDialog;

/**
 * Base of the SDK's own dialogs built in code: holds the client and its context, the spinner shown
 * while collections load (progress) and the one shown while posting (loadingDialog), and the
 * helpers for sizes and separators.
 */
public class BaseDialog extends Dialog {
    PenupClient client;
    Context context;
    LoadingDialog progress;
    LoadingDialog loadingDialog;

    BaseDialog(PenupClient client) {
        super(client.getContext());
        this.client = client;
        this.context = client.getContext();
        this.progress = new LoadingDialog(context, true);
        this.loadingDialog = new LoadingDialog(context, true);
    }

    /**
     * Converts density-independent pixels to pixels.
     */
    final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Adds a horizontal line across the parent.
     */
    final void addDivider(LinearLayout parent) {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        divider.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.text));
        parent.addView(divider);
    }

    /**
     * Adds a thin vertical separator, e.g. between two buttons of a row.
     */
    final void addSpacer(LinearLayout parent) {
        // Its fixed height is the row's height: the buttons beside it match the row's height,
        // and a MATCH_PARENT separator would stretch the row over the whole dialog.
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(dp(1), dp(48)));
        spacer.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.text));
        parent.addView(spacer);
    }
}
