/*
 * When run, passes a brush width fixed at construction to the native color-mix engine, using the
 * owning view's engineHandle.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class SetBrushWidthTask implements Runnable {

    final SCColorMixView view;
    final float width;

    SetBrushWidthTask(SCColorMixView owner, float w) {
        view = owner;
        width = w;
    }
    
    public void run() {
        PhysicsEngineJNI.native_ColorMixSetBrushWidth(view.engineHandle,
                width);
    }

}
