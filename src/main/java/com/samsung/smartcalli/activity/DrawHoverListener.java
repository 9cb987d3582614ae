/*
 * Forwards every hover event on its view to the drawing activity's touchRenderer and returns the
 * renderer's answer as whether the event was consumed.
 */
package com.samsung.smartcalli.activity;

import android.view.MotionEvent;
import android.view.View;

class DrawHoverListener implements View.OnHoverListener {
    final DrawActivity activity;

    DrawHoverListener(DrawActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onHover(View v, MotionEvent motionEvent) {
        return this.activity.touchRenderer.handleHoverEvent(motionEvent);
    }
}
