/*
 * Shows a toast whose text, loaded from a string resource, is wrapped in a span that sets the
 * default typeface. One toast is held at a time: each call cancels the previous one before showing
 * its own.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.Toast;

public class SpannableToast {

    private static Toast mToast = null;

    public static void showSpannableToast(Context context, int text, int duration) {
        SpannableString spanText = new SpannableString(context.getResources().getText(text));
        // The span covers the whole text, from 0 to its length.
        spanText.setSpan(new TypefaceSpan2(Typeface.DEFAULT), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Cancelling the held toast replaces a pending message instead of queueing behind it.
        if (mToast != null)
            mToast.cancel();
        mToast = Toast.makeText(context, spanText, duration);
        mToast.show();
    }
}
