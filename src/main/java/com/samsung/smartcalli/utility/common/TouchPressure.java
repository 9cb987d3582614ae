package com.samsung.smartcalli.utility.common;

import android.view.MotionEvent;

/**
 * Pen pressure of a touch event, as the engine receives it.
 */
public class TouchPressure {

    public static void init() {
    }

    public static float getPressure(MotionEvent event) {
        return event.getPressure();
    }
}
