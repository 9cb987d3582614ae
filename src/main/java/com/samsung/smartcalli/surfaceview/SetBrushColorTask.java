/*
 * When run, sets the native color-mix brush color from the four integer channels captured at
 * construction, passed in red, green, blue, alpha order.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class SetBrushColorTask implements Runnable {

    final SCColorMixView view;
    final int red;
    final int green;
    final int blue;
    final int alpha;

    SetBrushColorTask(SCColorMixView owner, int r, int g, int b, int a) {
        view = owner;
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    public void run() {
        PhysicsEngineJNI.native_ColorMixSetBrushColor(view.engineHandle,
                red, green, blue, alpha);
    }

    
}
