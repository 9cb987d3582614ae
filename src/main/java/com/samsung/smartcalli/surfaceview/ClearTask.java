/*
 * When run, asks the native color-mix engine to clear its mix, using the owning view's
 * engineHandle.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class ClearTask implements Runnable {

    final SCColorMixView view;

    ClearTask(SCColorMixView owner) {
        view = owner;
    }

    public void run() {
        PhysicsEngineJNI.native_ColorMixClear(view.engineHandle);
    }

    
}
