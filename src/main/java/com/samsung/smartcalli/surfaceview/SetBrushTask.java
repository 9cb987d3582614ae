/*
 * Queued task that sets the named brush on the attribute preview engine, using the view's engine
 * handle as it stands when the task runs, not when it was created.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class SetBrushTask implements Runnable {
    final SCAttrPreviewView view;
    final String brushName;

    SetBrushTask(SCAttrPreviewView view, String brush) {
        this.view = view;
        this.brushName = brush;
    }

    @Override
    public void run() {
        PhysicsEngineJNI.native_PenAttrPreviewSetBrush(view.engineHandle, brushName);
    }
}
