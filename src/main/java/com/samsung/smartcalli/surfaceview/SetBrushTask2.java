/*
 * When run, selects the native color-mix brush by passing the held Brush's type name. The name is
 * read at run time, not at construction.
 */
package com.samsung.smartcalli.surfaceview;

import com.samsung.smartcalli.brush.Brush;

import framework.jni.PhysicsEngineJNI;

class SetBrushTask2 implements Runnable {

    final SCColorMixView view;
    final Brush brush;

    SetBrushTask2(SCColorMixView owner, Brush b) {
        view = owner;
        brush = b;
    }
    
    public void run() {
        PhysicsEngineJNI.native_ColorMixSetBrush(view.engineHandle,
                brush.getTypeName());
    }

}
