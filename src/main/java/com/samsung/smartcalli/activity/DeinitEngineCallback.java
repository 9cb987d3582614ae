/*
 * Shuts down the native physics engine singleton if it has been initialised, then marks the touch
 * renderer's engine as not ready.
 */
package com.samsung.smartcalli.activity;

import com.samsung.smartcalli.surfaceview.Action;

import framework.jni.PhysicsEngineJNI;

class DeinitEngineCallback implements Action {
    final DrawActivity activity;

    DeinitEngineCallback(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke() {
        // The hasBeenInit check skips de-initialising an engine that was never set up; the ready
        // flag is cleared in both cases.
        if (PhysicsEngineJNI.getInstance().hasBeenInit()) {
            PhysicsEngineJNI.getInstance().DeInit_PhysicsEngineJNI();
        }
        this.activity.touchRenderer.setEngineReady(false);
    }
}
