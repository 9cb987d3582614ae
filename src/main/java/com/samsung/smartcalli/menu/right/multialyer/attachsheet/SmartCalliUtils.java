package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.app.Activity;

/**
 * Soft keyboard (SIP) state: 0 hidden, 1 shown.
 */
public class SmartCalliUtils {

    public static int getCurrentSipState(Activity activity) {
        return AttachSheetUtils.getSipHeight(activity) > 0 ? 1 : 0;
    }
}
