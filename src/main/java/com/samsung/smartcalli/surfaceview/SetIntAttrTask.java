/*
 * Queued task that passes a named int attribute to the preview engine, using whichever engine
 * handle the view holds when the task runs.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class SetIntAttrTask implements Runnable {
    final SCAttrPreviewView view;
    final String name;
    final int value;

    SetIntAttrTask(SCAttrPreviewView view, String attr, int value) {
        this.view = view;
        this.name = attr;
        this.value = value;
    }

    @Override
    public void run() {
        PhysicsEngineJNI.native_PenAttrPreviewSetAttrInt(view.engineHandle, name, value);
    }
}
