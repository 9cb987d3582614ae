/*
 * Runs after a frame once a stroke ends: it queues module notification on the render queue and
 * refreshes the color and left panels.
 */
package com.samsung.smartcalli.surfaceview;

class MenuRefreshTask implements Action {

    final CanvasRenderer renderer;

    MenuRefreshTask(CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void invoke() {
        renderer.queueRenderTask(new ModuleNotifyTask(this));
        renderer.refreshPanels();
    }
}
