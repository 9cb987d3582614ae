/*
 * Single-method callback through which a MotionEvent is handed to its implementer.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchEvent(MotionEvent event);
}
