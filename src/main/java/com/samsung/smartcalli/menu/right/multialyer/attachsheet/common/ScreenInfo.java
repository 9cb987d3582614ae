/*
 * Supplies the display size as a cached rectangle shared by the whole process. The first call to
 * getScreenDimension fills it from the default display, and later calls return the same object.
 * One static lock guards the fill and the read of state.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.util.ArrayList;

public class ScreenInfo {
    private static final Object lock = new Object();

    private static Rect screenRect = new Rect();
    private static int state = 1;
    private static ArrayList pending = new ArrayList();

    public static Rect getScreenDimension(Context context) {
        synchronized (lock) {
            // An empty rect marks the cache as unfilled, so the display size is read only while
            // the cached rect is empty.
            if (screenRect.isEmpty()) {
                configureScreenSize(context);
            }
        }

        DebugLog.debug("MultiObjectConfiguration", "getScreenDimension, screen: " + screenRect);
        // Callers get the cached instance itself, so any change to it is seen by every later
        // caller.
        return screenRect;
    }

    public static int getState() {
        synchronized (lock) {
            return state;
        }
    }

    private static void configureScreenSize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRectSize writes into the cached rect in place; this runs under the lock taken in
        // getScreenDimension.
        display.getRectSize(screenRect);
        DebugLog.debug("MultiObjectConfiguration", "configureScreenSize, rect : " + screenRect);
    }
}
