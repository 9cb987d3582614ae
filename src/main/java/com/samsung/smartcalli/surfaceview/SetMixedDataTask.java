/*
 * When run, loads the held ColorData into the native color-mix engine. Only the reference is
 * stored, so any change made to the object before run is what the engine receives.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsEngineJNI.ColorData;

class SetMixedDataTask implements Runnable {
    final SCColorMixView view;
    final ColorData comixcolor;

    SetMixedDataTask(SCColorMixView owner, ColorData c) {
        view = owner;
        comixcolor = c;
    }

    public void run() {
        PhysicsEngineJNI.native_ColorMixSetMixedData(view.engineHandle,
                comixcolor);
    }

}
