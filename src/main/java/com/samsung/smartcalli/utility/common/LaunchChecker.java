package com.samsung.smartcalli.utility.common;

import android.content.Context;

/**
 * Tells whether the app must go straight back to the drawing screen: an interrupted drawing was
 * saved for restore and not yet closed.
 */
public class LaunchChecker {
    private static LaunchChecker instance;
    private final Context context;

    private LaunchChecker(Context context) {
        this.context = context;
    }

    public static synchronized LaunchChecker getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchChecker(context);
        }
        return instance;
    }

    public boolean shouldLaunchDrawing() {
        return RestorePrefs.getInstance(context).isRestoreNeeded();
    }
}
