/*
 * Render-queue action queued by the layer menu's clear command; when the renderer runs it, it
 * calls pushUndoRedoState on that renderer.
 */
package com.samsung.smartcalli.menu.right;

import com.samsung.smartcalli.surfaceview.Action;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;

/** 渲染器清除图层后保存撤销状态的任务包装类。*/
class RendererDeleteTask implements Action {
    final LayerMenuCallbackImpl outer;
    final CanvasRenderer renderer;

    RendererDeleteTask(LayerMenuCallbackImpl layerMenuCallbackImpl, CanvasRenderer canvasRenderer) {
        this.outer = layerMenuCallbackImpl;
        this.renderer = canvasRenderer;
    }

    @Override
    public void invoke() {
        this.renderer.pushUndoRedoState();
    }
}
