/*
 * Defers a brush change to the renderer: invoke queues a BrushPaintCallback, which calls
 * selectBrush with the captured brush once the renderer runs its post-render tasks.
 */
package com.samsung.smartcalli.activity;

import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.surfaceview.Action;

class BrushPaintAction implements Action {
    final DrawActivity activity;
    final Brush brush;

    BrushPaintAction(DrawActivity activity, Brush brush) {
        this.activity = activity;
        this.brush = brush;
    }

    @Override
    public void invoke() {
        this.activity.touchRenderer.queuePostRenderTask(new BrushPaintCallback(this));
    }
}
