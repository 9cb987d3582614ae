/*
 * Post-render task created by BrushPaintAction; it reads the activity and the brush from its
 * parent action and applies that brush.
 */
package com.samsung.smartcalli.activity;

import com.samsung.smartcalli.surfaceview.Action;

class BrushPaintCallback implements Action {
    final BrushPaintAction parent;

    BrushPaintCallback(BrushPaintAction parent) {
        this.parent = parent;
    }

    @Override
    public void invoke() {
        parent.activity.selectBrush(parent.brush);
    }
}
