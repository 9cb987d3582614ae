/*
 * Engine callback that handleTouchEvent attaches only to the up event ending a drawing stroke;
 * when invoked, it queues the deferred menu refresh.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class TouchEventCallback implements PhysicsEngineJNI.TouchCallback {

    final CanvasRenderer renderer;

    TouchEventCallback(CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void afterTouchEventProcessed() {
        this.renderer.queueMenuRefresh();
    }
}
