/*
 * Gives callers one entry point for toasts, forwarding each request to SpannableToast so all of
 * them share its single toast.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.common;

import android.content.Context;

/**
 * Helper for showing Toast
 */
public class ToastHelper {

    public static void showToast(Context context, int resource, int duration) {
        SpannableToast.showSpannableToast(context, resource, duration);
    }

}
