/*
 * Timer task that initEngine schedules every second to post thumbnail refreshes once drawing
 * pauses.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

import java.util.TimerTask;

class LayerUpdateTimerTask extends TimerTask {

    final CanvasRenderer renderer;

    LayerUpdateTimerTask(CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Posts only when more than 1000 ms have passed without a touch and the frame loop reports
        // stale layers, then clears the flag so the update is posted once. A touch at 5000 with
        // now at 6200 gives 1200, so it posts.
        if ((now - renderer.lastTouchTime) > 1000 && renderer.needsLayerUpdate) {
            Action action = new LayerUpdateTask(this);
            PhysicsEngineJNI.getInstance().postRendererEvent(action);
            renderer.needsLayerUpdate = false;
        }
    }
}
