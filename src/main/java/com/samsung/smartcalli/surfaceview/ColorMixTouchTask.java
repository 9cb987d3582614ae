/*
 * When run, forwards one touch sample to the native color-mix engine: a pointer id, a position and
 * a pressure.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class ColorMixTouchTask implements Runnable {

    final SCColorMixView view;
    final int pointerId;
    final float x;
    final float y;
    final float pressure;

    ColorMixTouchTask(SCColorMixView owner, int pID, float touchX, float touchY,
            float p) {
        view = owner;
        pointerId = pID;
        x = touchX;
        y = touchY;
        pressure = p;
    }
    
    public void run() {
        // The y value is flipped against the view height. For example, with a height of 800, a
        // touch at y 100 reaches the engine as 700. The last argument is always 0L.
        PhysicsEngineJNI.native_ColorMixTouchEvent(view.engineHandle,
                pointerId, x, view.height - y, pressure, 0L);
    }

}
